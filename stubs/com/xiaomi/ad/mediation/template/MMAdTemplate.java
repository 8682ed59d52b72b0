/*
 * Stand-in for the Mi ad SDK's template loader (not the real SDK): answers one template ad for the
 * config's container, or an error when it has none.
 */
package com.xiaomi.ad.mediation.template;

import android.content.Context;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.StubAd;

import java.util.Collections;
import java.util.List;

public class MMAdTemplate {
    private final String tagId;

    public MMAdTemplate(Context context, String tagId) {
        this.tagId = tagId;
    }

    public void onCreate() {
    }

    public void load(final MMAdConfig config, final TemplateAdListener listener) {
        StubAd.post(new Runnable() {
            @Override
            public void run() {
                if (config.getTemplateContainer() == null) {
                    listener.onTemplateAdLoadError(new MMAdError(-1, "no template container for " + tagId));
                    return;
                }
                listener.onTemplateAdLoaded(Collections.singletonList(new MMTemplateAd(tagId, config)));
            }
        });
    }

    public interface TemplateAdListener {
        void onTemplateAdLoaded(List<MMTemplateAd> ads);

        void onTemplateAdLoadError(MMAdError error);
    }
}
