/*
 * Stand-in for the Mi ad SDK's reward video (not the real SDK): a placeholder over the activity that
 * "plays" for VIDEO_MILLIS. Played to the end it reports video complete and the reward; closed
 * before that it reports the video skipped. Closing reports closed. An ad shown without an
 * interaction listener reports nothing.
 */
package com.xiaomi.ad.mediation.rewardvideoad;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.StubAd;

public class MMRewardVideoAd {
    public static final long VIDEO_MILLIS = 5000;
    private RewardVideoAdInteractionListener listener = new RewardVideoAdInteractionListener() {
        public void onAdShown(MMRewardVideoAd ad) {
        }

        public void onAdClicked(MMRewardVideoAd ad) {
        }

        public void onAdError(MMRewardVideoAd ad, MMAdError error) {
        }

        public void onAdVideoComplete(MMRewardVideoAd ad) {
        }

        public void onAdClosed(MMRewardVideoAd ad) {
        }

        public void onAdReward(MMRewardVideoAd ad, MMAdReward reward) {
        }

        public void onAdVideoSkipped(MMRewardVideoAd ad) {
        }
    };
    private View ad;
    private boolean complete;

    public void setInteractionListener(RewardVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showAd(Activity activity) {
        final MMRewardVideoAd self = this;
        final Runnable end = new Runnable() {
            @Override
            public void run() {
                complete = true;
                listener.onAdVideoComplete(self);
                listener.onAdReward(self, new MMAdReward(true));
            }
        };
        ad = StubAd.create(activity, Color.rgb(230, 81, 0), "Close", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAdClicked(self);
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StubAd.cancel(end);
                destroy();
                if (!complete) {
                    listener.onAdVideoSkipped(self);
                }
                listener.onAdClosed(self);
            }
        });
        StubAd.showOver(activity, ad);
        listener.onAdShown(this);
        StubAd.postDelayed(end, VIDEO_MILLIS);
    }

    public void destroy() {
        StubAd.remove(ad);
        ad = null;
    }

    public interface RewardVideoAdInteractionListener {
        void onAdShown(MMRewardVideoAd ad);

        void onAdClicked(MMRewardVideoAd ad);

        void onAdError(MMRewardVideoAd ad, MMAdError error);

        void onAdVideoComplete(MMRewardVideoAd ad);

        void onAdClosed(MMRewardVideoAd ad);

        void onAdReward(MMRewardVideoAd ad, MMAdReward reward);

        void onAdVideoSkipped(MMRewardVideoAd ad);
    }
}
