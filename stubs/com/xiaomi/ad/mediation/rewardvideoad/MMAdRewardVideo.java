/*
 * Stand-in for the Mi ad SDK's reward video loader (not the real SDK): answers one reward video for
 * the config's activity, or an error when it has none.
 */
package com.xiaomi.ad.mediation.rewardvideoad;

import android.content.Context;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.StubAd;

public class MMAdRewardVideo {
    private final String tagId;

    public MMAdRewardVideo(Context context, String tagId) {
        this.tagId = tagId;
    }

    public void onCreate() {
    }

    public void load(final MMAdConfig config, final RewardVideoAdListener listener) {
        StubAd.post(new Runnable() {
            @Override
            public void run() {
                if (config.getRewardVideoActivity() == null) {
                    listener.onRewardVideoAdLoadError(new MMAdError(-1, "no reward video activity for " + tagId));
                    return;
                }
                listener.onRewardVideoAdLoaded(new MMRewardVideoAd());
            }
        });
    }

    public interface RewardVideoAdListener {
        void onRewardVideoAdLoaded(MMRewardVideoAd ad);

        void onRewardVideoAdLoadError(MMAdError error);
    }
}
