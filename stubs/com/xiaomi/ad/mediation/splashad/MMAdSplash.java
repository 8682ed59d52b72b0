/*
 * Stand-in for the Mi ad SDK's splash loader (not the real SDK): shows a placeholder ad in the
 * config's splash container and closes it after splashAdTimeOut, or at once on its skip button.
 */
package com.xiaomi.ad.mediation.splashad;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.StubAd;

public class MMAdSplash {
    private final Context context;
    private final String tagId;

    public MMAdSplash(Context context, String tagId) {
        this.context = context;
        this.tagId = tagId;
    }

    public void onCreate() {
    }

    public void load(final MMAdConfig config, final SplashAdInteractionListener listener) {
        StubAd.post(new Runnable() {
            @Override
            public void run() {
                if (config.getSplashContainer() == null || config.getSplashActivity() == null) {
                    listener.onError(new MMAdError(-1, "no splash container or activity for " + tagId));
                    return;
                }
                final View[] ad = new View[1];
                final Runnable dismiss = new Runnable() {
                    @Override
                    public void run() {
                        StubAd.remove(ad[0]);
                        listener.onAdDismissed();
                    }
                };
                ad[0] = StubAd.create(config.getSplashActivity(), Color.rgb(0, 121, 107), "Skip",
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                listener.onAdClicked();
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                StubAd.cancel(dismiss);
                                StubAd.remove(ad[0]);
                                listener.onAdSkip();
                            }
                        });
                StubAd.showIn(config.getSplashContainer(), ad[0], config.viewHeight);
                listener.onAdShow();
                StubAd.postDelayed(dismiss, config.splashAdTimeOut);
            }
        });
    }

    public interface SplashAdInteractionListener {
        void onError(MMAdError adError);

        void onAdShow();

        void onAdClicked();

        void onAdDismissed();

        void onAdSkip();
    }
}
