/*
 * Stand-in for the Mi ad SDK's full-screen interstitial (not the real SDK): a placeholder over the
 * activity; its close button closes it.
 */
package com.xiaomi.ad.mediation.fullscreeninterstitial;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

import com.xiaomi.ad.mediation.StubAd;

public class MMFullScreenInterstitialAd {
    private FullScreenInterstitialAdInteractionListener listener;
    private View ad;

    public void setInteractionListener(FullScreenInterstitialAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showAd(Activity activity) {
        ad = StubAd.create(activity, Color.rgb(106, 27, 154), "Close", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAdClicked();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StubAd.remove(ad);
                listener.onAdClosed();
            }
        });
        StubAd.showOver(activity, ad);
        listener.onAdShown();
    }

    public interface FullScreenInterstitialAdInteractionListener {
        void onAdShown();

        void onAdClicked();

        void onAdClosed();
    }
}
