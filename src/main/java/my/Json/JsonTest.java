/*
 * Logs the downloaded ad config before AdManager parses it.
 */
package my.Json;

import android.util.Log;

public class JsonTest {
    public static final String TAG = "HookMMAdzack";

    public void logJson(String json) {
        Log.d(TAG, "test3: " + json);
    }
}
