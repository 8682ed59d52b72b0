/*
 * Follows the same flow as loadingSplashActivity: it shows the loading layout, then starts
 * LynxActivity after a 3000 delay given to ThreadUtil.postDelayed.
 */
package my.ixvivio;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.lynx.boot.LynxActivity;
import com.lynx.boot.utils.Logger;
import com.lynx.boot.utils.ThreadUtil;
import com.tykj.qqbyt.mi.R;

public class secondActivity extends Activity {
    private StringBuilder text = new StringBuilder();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.loading);
        // Unless this activity has been destroyed, the task logs, starts LynxActivity with this
        // activity as context and finishes this one.
        ThreadUtil.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isDestroyed()) return;
                Logger.d("showColdStartSplashAd1");

                Intent intent = new Intent(secondActivity.this, LynxActivity.class);
                startActivity(intent);
                finish();
            }
        }, 3000);
    }
}
