/*
 * Loads a full-screen interstitial through MMAdFullScreenInterstitial and shows it over the host
 * activity. setActivity must run before loadAd, which hands mActivity to the ad config. The loaded
 * ad is kept in mAd and a load failure in mAdError. showAd shows the kept ad, and a closed ad starts
 * the next load.
 */
package my.ui.fullscreenInterstitialad;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMAdFullScreenInterstitial;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMFullScreenInterstitialAd;

/**
 * Only the newest loaded ad is kept: each load result replaces the value in mAd, and showAd takes
 * it out, so an ad is shown at most once.
 */
public class FullScreenInterstitialViewModel extends AndroidViewModel {
    public static final String TAG = "MMAdFullScreenInterstitialViewModel";
    private static String AD_TAG_ID = "YOUR_FULL_SCREEN_INTERSTITIAL_AD_TAG_ID";
    private MMAdFullScreenInterstitial mAdFullScreenInterstitial;
    private MutableLiveData<MMFullScreenInterstitialAd> mAd = new MutableLiveData<>();
    private MutableLiveData<MMAdError> mAdError = new MutableLiveData<>();
    public Application mApplication;
    public Activity mActivity;
    /**
     * Remembers the orientation from the last loadAd call so that the reload after a close asks
     * for the same orientation; it stays false if loadAd has never run.
     */
    private boolean isHorizontal = false;

    public FullScreenInterstitialViewModel(@NonNull Application application) {
        super(application);
        mApplication = application;
        mAdFullScreenInterstitial = new MMAdFullScreenInterstitial(application, AD_TAG_ID);
        // The loader is created and given onCreate once per ViewModel; every loadAd reuses this
        // same instance.
        mAdFullScreenInterstitial.onCreate();
    }

    public void setActivity(Activity activity) {
        Log.d(TAG, "setActivity: ");
        mActivity = activity;
    }

    public MutableLiveData<MMFullScreenInterstitialAd> getAd() {
        return mAd;
    }

    public MutableLiveData<MMAdError> getAdError() {
        return mAdError;
    }

    public void loadAd(boolean isHorizontal) {
        Log.d(TAG, "loadAd: ");
        this.isHorizontal = isHorizontal;
        MMAdConfig adConfig = new MMAdConfig();
        adConfig.supportDeeplink = true;
        adConfig.imageWidth = 1080;
        // Integer arithmetic: 1080 * 16 = 17280, and 17280 / 9 = 1920 exactly, so a 1080 x 1920
        // portrait image is requested.
        adConfig.imageHeight = 1080 * 16 / 9;
        adConfig.isHorizontal = isHorizontal;
        // The config takes mActivity as it is at this moment, so it gets null if setActivity has
        // not run yet.
        adConfig.setInsertActivity(mActivity);
        mAdFullScreenInterstitial.load(adConfig, new MMAdFullScreenInterstitial.FullScreenInterstitialAdListener() {
            @Override
            public void onFullScreenInterstitialAdLoaded(MMFullScreenInterstitialAd ad) {
                Log.d(TAG, "onFullScreenInterstitialAdLoaded: ");
                // LiveData.setValue must run on the main thread, so this callback is expected to
                // arrive there. An ad that has not been shown is overwritten by the next one.
                mAd.setValue(ad);
            }

            @Override
            public void onFullScreenInterstitialAdLoadError(MMAdError mmAdError) {
                Log.d(TAG, "onFullScreenInterstitialAdLoadError: " + mmAdError);
                // A failure leaves mAd as it was, so after a show (which emptied it) a failed
                // reload leaves nothing to show.
                mAdError.setValue(mmAdError);
            }
        });
    }

    public void showAd() {
        Log.d(TAG, "showAd: ");
        // Nothing is shown until a load has reported an ad.
        MMFullScreenInterstitialAd ad = mAd.getValue();
        if (ad == null) return;
        // The ad is cleared before it is shown. A second showAd before the next load finishes then
        // finds null and returns, rather than showing the same ad twice.
        mAd.setValue(null);
        ad.setInteractionListener(new MMFullScreenInterstitialAd.FullScreenInterstitialAdInteractionListener() {
            @Override
            public void onAdShown() {
                Log.d(TAG, "onAdShown: ");
            }

            @Override
            public void onAdClicked() {
                Log.d(TAG, "onAdClicked: ");
            }

            @Override
            public void onAdClosed() {
                Log.d(TAG, "onAdClosed: ");
                loadAd(isHorizontal);
            }
        });
        // The ad is shown over the current mActivity. This can differ from the activity put into
        // the config if setActivity was called after the load.
        ad.showAd(mActivity);
    }
}
