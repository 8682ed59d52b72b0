/*
 * Stand-in for the Mi ad SDK's template ad (not the real SDK): renders a placeholder into the
 * template container; its close button dismisses it.
 */
package com.xiaomi.ad.mediation.template;

import android.graphics.Color;
import android.view.View;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.StubAd;
import com.xiaomi.ad.mediation.MMAdError;

public class MMTemplateAd {
    public String mAdId;
    private final MMAdConfig config;
    private View ad;

    MMTemplateAd(String adId, MMAdConfig config) {
        this.mAdId = adId;
        this.config = config;
    }

    public String getAdId() {
        return mAdId;
    }

    public void showAd(final TemplateAdInteractionListener listener) {
        destroy();
        ad = StubAd.create(config.getTemplateContainer().getContext(), Color.rgb(46, 125, 50), "Close",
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
        StubAd.showIn(config.getTemplateContainer(), ad, config.viewHeight);
        listener.onAdLoaded();
        listener.onAdShow();
    }

    public void destroy() {
        StubAd.remove(ad);
        ad = null;
    }

    public interface TemplateAdInteractionListener {
        void onAdLoaded();

        void onAdRenderFailed();

        void onError(MMAdError adError);

        void onAdShow();

        void onAdClicked();

        void onAdDismissed();
    }
}
