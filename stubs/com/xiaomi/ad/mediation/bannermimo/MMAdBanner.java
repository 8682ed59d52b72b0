/*
 * Stand-in for the Mi ad SDK's banner loader (not the real SDK): answers one banner for the config's
 * container and activity, or an error when either is missing.
 */
package com.xiaomi.ad.mediation.bannermimo;

import android.content.Context;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.StubAd;

import java.util.Collections;
import java.util.List;

public class MMAdBanner {
    private final String tagId;

    public MMAdBanner(Context context, String tagId) {
        this.tagId = tagId;
    }

    public void onCreate() {
    }

    public void load(final MMAdConfig config, final BannerAdListener listener) {
        StubAd.post(new Runnable() {
            @Override
            public void run() {
                if (config.getBannerContainer() == null || config.getBannerActivity() == null) {
                    listener.onBannerAdLoadError(new MMAdError(-1, "no banner container or activity for " + tagId));
                    return;
                }
                listener.onBannerAdLoaded(Collections.singletonList(new MMBannerAd(config)));
            }
        });
    }

    public interface BannerAdListener {
        void onBannerAdLoaded(List<MMBannerAd> list);

        void onBannerAdLoadError(MMAdError error);
    }
}
