/*
 * Loads a reward video through MMAdRewardVideo and shows it over the host activity. setActivity
 * must run before requestAd, which hands mActivity to the ad config and puts the loaded ad into
 * getAd(). showAd shows the held ad and tells the callback, once the ad closes, whether the reward
 * was earned; the next ad is then requested.
 */
package my.ui.rewardvideoad;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdReward;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdRewardVideo;
import com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd;

public class RewardVideoAdViewModel extends AndroidViewModel {
    public static final String TAG = "MMAdRewardVideoAdViewModel";
    private static String AD_TAG_ID = "YOUR_REWARD_VIDEO_AD_TAG_ID";
    private MMAdRewardVideo mAdRewardVideo;
    private MutableLiveData<MMRewardVideoAd> mAd = new MutableLiveData<>();
    private MutableLiveData<MMAdError> mAdError = new MutableLiveData<>();
    public Application mApplication;
    public Activity mActivity;
    private boolean isHorizontal = false;

    /**
     * Called once per showAd with the outcome. It gets false when no ad was held, when the ad
     * reports an error, or when the ad closes without a verified reward.
     */
    public interface Functioncc {
        void call(boolean isReward);
    }

    public RewardVideoAdViewModel(@NonNull Application application) {
        super(application);
        mApplication = application;
        mAdRewardVideo = new MMAdRewardVideo(application, AD_TAG_ID);
        // Created and given onCreate once; every requestAd reuses this loader.
        mAdRewardVideo.onCreate();
    }

    public void setActivity(Activity activity) {
        Log.d(TAG, "setActivity: ");
        mActivity = activity;
    }

    public MutableLiveData<MMRewardVideoAd> getAd() {
        return mAd;
    }

    public MutableLiveData<MMAdError> getAdError() {
        return mAdError;
    }

    public void requestAd(boolean isHorizontal) {
        Log.d(TAG, "requestAd: ");
        this.isHorizontal = isHorizontal;
        MMAdConfig adConfig = new MMAdConfig();
        adConfig.supportDeeplink = true;
        adConfig.imageWidth = 1080;
        // 1080 * 16 / 9 in integers is 17280 / 9 = 1920, so the request is for 1080 x 1920.
        adConfig.imageHeight = 1080 * 16 / 9;
        adConfig.isHorizontal = isHorizontal;
        // Takes mActivity as it stands now, which is null if setActivity has not run.
        adConfig.setRewardVideoActivity(mActivity);
        mAdRewardVideo.load(adConfig, new MMAdRewardVideo.RewardVideoAdListener() {
            @Override
            public void onRewardVideoAdLoaded(MMRewardVideoAd ad) {
                Log.d(TAG, "onRewardVideoAdLoaded: ");
                // setValue requires the main thread. A newer load replaces an ad that has not been
                // shown yet.
                mAd.setValue(ad);
            }

            @Override
            public void onRewardVideoAdLoadError(MMAdError mmAdError) {
                Log.d(TAG, "onRewardVideoAdLoadError: " + mmAdError);
                // Only the error is published; mAd is left unchanged.
                mAdError.setValue(mmAdError);
            }
        });
    }

    public void showAd(final Functioncc functioncc) {
        Log.d(TAG, "showAd: ");
        MMRewardVideoAd ad = mAd.getValue();
        // Without a loaded ad there is no reward; a new request is made for the next call.
        if (ad == null) {
            // The callback runs synchronously, before showAd returns, and always with false on
            // this path.
            functioncc.call(false);
            // Reuses the stored orientation, which is false if requestAd has never run.
            requestAd(isHorizontal);
            return;
        }
        // Cleared before showing, so a repeated showAd cannot show this ad a second time and
        // instead takes the empty path above.
        mAd.setValue(null);
        // A one-element array is used because the anonymous listener can only capture effectively
        // final locals, while its contents can still change. It starts false, so a close with no
        // reward event reports false.
        final boolean[] isReward = {false};
        ad.setInteractionListener(new MMRewardVideoAd.RewardVideoAdInteractionListener() {
            @Override
            public void onAdShown(MMRewardVideoAd mmRewardVideoAd) {
                Log.d(TAG, "onAdShown: ");
            }

            @Override
            public void onAdClicked(MMRewardVideoAd mmRewardVideoAd) {
                Log.d(TAG, "onAdClicked: ");
            }

            @Override
            public void onAdError(MMRewardVideoAd mmRewardVideoAd, MMAdError mmAdError) {
                Log.d(TAG, "onAdError: " + mmAdError);
                // A show error reports false and requests a replacement with the same orientation.
                functioncc.call(false);
                requestAd(isHorizontal);
            }

            @Override
            public void onAdVideoComplete(MMRewardVideoAd mmRewardVideoAd) {
                Log.d(TAG, "onAdVideoComplete: ");
            }

            @Override
            public void onAdClosed(MMRewardVideoAd mmRewardVideoAd) {
                Log.d(TAG, "onAdClosed: ");
                // Reports whatever onAdReward last stored. For example, a reward event with
                // mIsRewardVerify true followed by a close gives true; a close with no reward
                // event gives false.
                functioncc.call(isReward[0]);
                requestAd(isHorizontal);
            }

            @Override
            public void onAdReward(MMRewardVideoAd mmRewardVideoAd, MMAdReward mmAdReward) {
                Log.d(TAG, "onAdReward: ");
                // The flag is overwritten, not combined, so a later reward event carrying false
                // would reset it.
                isReward[0] = mmAdReward.mIsRewardVerify;
            }

            @Override
            public void onAdVideoSkipped(MMRewardVideoAd mmRewardVideoAd) {
                Log.d(TAG, "onAdVideoSkipped: ");
            }
        });
        ad.showAd(mActivity);
    }
}
