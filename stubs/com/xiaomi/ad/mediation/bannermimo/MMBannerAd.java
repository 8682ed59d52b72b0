/*
 * Stand-in for the Mi ad SDK's banner ad (not the real SDK): shows a placeholder in the banner
 * container; its close button dismisses it.
 */
package com.xiaomi.ad.mediation.bannermimo;

import android.graphics.Color;
import android.view.View;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.StubAd;

public class MMBannerAd {
    private final MMAdConfig config;
    private View ad;

    MMBannerAd(MMAdConfig config) {
        this.config = config;
    }

    public void show(final AdBannerActionListener listener) {
        destroy();
        ad = StubAd.create(config.getBannerActivity(), Color.rgb(21, 101, 192), "Close",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onAdClicked();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        destroy();
                        listener.onAdDismissed();
                    }
                });
        StubAd.showIn(config.getBannerContainer(), ad, config.viewHeight);
        listener.onAdShow();
    }

    public void destroy() {
        StubAd.remove(ad);
        ad = null;
    }

    public interface AdBannerActionListener {
        void onAdShow();

        void onAdClicked();

        void onAdDismissed();

        void onAdRenderFail(int code, String message);
    }
}
