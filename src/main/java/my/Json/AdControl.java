/*
 * One entry of the remote ad config's "adControl" array: a key and its "A+B" value.
 */
package my.Json;

public class AdControl {
    private String code;
    private String value;

    public AdControl(String code, String value) {
        this.code = code;
        this.value = value;
    }

    public String getCode() {
        return code;
    }

    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        return "AdControl{code='" + code + "', value='" + value + "'}";
    }
}
