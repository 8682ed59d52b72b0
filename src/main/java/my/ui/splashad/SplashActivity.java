/*
 * Shows a splash ad over this activity. onCreate reads an optional timeout from the launching
 * intent, creates the MMAdSplash for the fixed tag id and then calls requestAd. requestAd fills an
 * MMAdConfig with sizes, the splash container and the slogan colour, and starts the load. The
 * listener passed to load only logs each ad event, so nothing here finishes or leaves the
 * activity.
 */
package my.ui.splashad;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.annotation.Nullable;

import com.tykj.qqbyt.mi.R;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.splashad.MMAdSplash;

public class SplashActivity extends Activity {
    private static String AD_TAG_ID = "YOUR_SPLASH_AD_TAG_ID";
    private MMAdSplash mAdSplash;
    private int timeout = 1000;

    public static final String TAG = "MMAdSplashActivity";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // An intent without a "timeout" extra keeps 1000, which requestAd later passes as
        // splashAdTimeOut.
        timeout = getIntent().getIntExtra("timeout", 1000);
        mAdSplash = new MMAdSplash(this, AD_TAG_ID);
        // The splash object's onCreate runs before requestAd, so load is always called on an
        // instance that has already been created.
        mAdSplash.onCreate();
        Log.d(TAG, "onCreateSplashActivity: ");
        requestAd();
    }

    private void requestAd() {
        MMAdConfig adConfig = new MMAdConfig();
        adConfig.supportDeeplink = true;
        // 1080 * 16 / 9 = 17280 / 9 = 1920, giving a 1080 x 1920 portrait image. The division is
        // exact, so integer arithmetic loses nothing.
        adConfig.imageHeight = 1080 * 16 / 9;
        adConfig.imageWidth = 1080;
        adConfig.viewWidth = 1080;
        adConfig.viewHeight = ((1080 * 16) / 9);
        adConfig.splashAdTimeOut = timeout;
        adConfig.setSplashActivity(this);
        adConfig.setSplashContainer(findViewById(R.id.splash_container));
        //slogan颜色取自slogan区域的背景色
        View sloganView = findViewById(R.id.slogan_view_group);
        // The cast requires the slogan area's background to be a plain ColorDrawable. Any other
        // background, or none, throws before load is ever called.
        adConfig.sloganColor = ((ColorDrawable) sloganView.getBackground()).getColor();

        mAdSplash.load(adConfig, new MMAdSplash.SplashAdInteractionListener() {
            @Override
            public void onError(MMAdError adError) {
                Log.d(TAG, "onError: " + adError.errorMessage);
            }

            @Override
            public void onAdShow() {
                Log.d(TAG, "onAdShow: ");
            }

            @Override
            public void onAdClicked() {
                Log.d(TAG, "onAdClicked: ");
            }

            @Override
            public void onAdDismissed() {
                Log.d(TAG, "onAdDismissed: ");
            }

            @Override
            public void onAdSkip() {
                Log.d(TAG, "onAdSkip: ");
            }
        });
    }
}
