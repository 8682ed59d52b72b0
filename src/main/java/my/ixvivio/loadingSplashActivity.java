/*
 * Shows the loading layout, then starts LynxActivity once a 3000 delay handed to
 * ThreadUtil.postDelayed has passed, and finishes itself.
 */
package my.ixvivio;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.lynx.boot.LynxActivity;
import com.lynx.boot.utils.Logger;
import com.lynx.boot.utils.ThreadUtil;
import com.tykj.qqbyt.mi.R;

public class loadingSplashActivity extends Activity {
    private StringBuilder text = new StringBuilder();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.loading);
        // The delayed task uses this activity as the Intent's context, starts LynxActivity and
        // finishes the splash; it does nothing once the splash has been destroyed.
        ThreadUtil.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isDestroyed()) return;
                Logger.d("showColdStartSplashAd1");

                Intent intent = new Intent(loadingSplashActivity.this, LynxActivity.class);
                startActivity(intent);
                finish();
            }
        }, 3000);


    }
}
