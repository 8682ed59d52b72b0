/*
 * Robolectric tests of the ad views used outside AdManager: the splash activity, the banner
 * fragment, FeedAdViewModel and BannerAdViewModel, plus view models cleared through their own
 * store. Two tests use reflection to replace a private loader field with an anonymous subclass
 * whose load reports an empty list at once. This reaches the empty-result branch without waiting
 * on the looper. Main-looper time is advanced through AdManagerTest.idle, and
 * AdManagerTest.serveConfig supplies the config where one is needed.
 */
package my.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;

import com.lynx.boot.overwrite.LynxBaseApp;
import com.tykj.qqbyt.mi.R;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.bannermimo.MMAdBanner;
import com.xiaomi.ad.mediation.bannermimo.MMBannerAd;
import com.xiaomi.ad.mediation.feedad.MMAdFeed;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;

import java.lang.reflect.Field;
import java.util.ArrayList;

import my.Manager.AdManagerTest;
import my.ui.banner.BannerFragment;
import my.ui.feedad.FeedAdViewModel;
import my.ui.splashad.SplashActivity;
import my.ui.template.TemplateAdViewModel;
import my.ui.template.TemplateAdViewModelYuans;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The ad views that stand apart from AdManager: splash, banner fragment and feed. */
@RunWith(RobolectricTestRunner.class)
public class AdViewsTest {

    @Test
    public void splashAdShowsUntilItsTimeout() {
        // A 2000 ms timeout: the ad is present after idle(0) and still at 1900 ms, and it is gone
        // by 2100 ms.
        Intent intent = new Intent().putExtra("timeout", 2000);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
        ViewGroup container = splash.findViewById(R.id.splash_container);
        AdManagerTest.idle(0);
        assertEquals(1, container.getChildCount());
        AdManagerTest.idle(1900);
        assertEquals(1, container.getChildCount());
        AdManagerTest.idle(200);
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void bannerFragmentLoadsAndItsButtonShows() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new BannerFragment()).commitNow();
        ViewGroup container = activity.findViewById(R.id.banner_ad_container);
        android.view.View show = activity.findViewById(R.id.show_button);
        // The show button stays disabled until the load finishes on the looper. It is enabled
        // after idle(0), adds the banner only when clicked, and is disabled again after that.
        assertFalse(show.isEnabled());
        AdManagerTest.idle(0);
        assertTrue(show.isEnabled());
        assertEquals(0, container.getChildCount());
        show.performClick();
        assertEquals(1, container.getChildCount());
        assertFalse(show.isEnabled());
    }

    @Test
    public void feedAdPublishesTheAdOrTheError() throws Exception {
        FeedAdViewModel feed = new FeedAdViewModel(LynxBaseApp.sApplication);
        // With no activity set, the load reports error code -1.
        feed.requestAd();
        AdManagerTest.idle(0);
        assertEquals(-1, feed.getAdError().getValue().errorCode);

        feed.setActivity(Robolectric.buildActivity(Activity.class).setup().get());
        feed.requestAd();
        AdManagerTest.idle(0);
        assertNotNull(feed.getAd().getValue());

        Field loader = FeedAdViewModel.class.getDeclaredField("mmAdFeed");
        loader.setAccessible(true);
        // The replaced loader reports an empty list synchronously, so the -100 error is published
        // without idling.
        loader.set(feed, new MMAdFeed(LynxBaseApp.sApplication, "empty") {
            @Override
            public void load(MMAdConfig config, FeedAdListener listener) {
                listener.onFeedAdLoaded(new ArrayList<MMFeedAd>());
            }
        });
        feed.requestAd();
        assertEquals(-100, feed.getAdError().getValue().errorCode);
    }

    @Test
    public void bannerShowsNothingAfterAnEmptyLoad() throws Exception {
        BannerAdViewModel banner = new BannerAdViewModel(LynxBaseApp.sApplication);
        Field loader = BannerAdViewModel.class.getDeclaredField("mAdBanner");
        loader.setAccessible(true);
        loader.set(banner, new MMAdBanner(LynxBaseApp.sApplication, "empty") {
            @Override
            public void load(MMAdConfig config, BannerAdListener listener) {
                listener.onBannerAdLoaded(new ArrayList<MMBannerAd>());
            }
        });
        banner.loadAd();
        // There is no assertion here: the test passes as long as loadAd and showAd after an empty
        // list throw nothing.
        banner.showAd();
    }

    @Test
    public void clearedViewModelsStopLoadingAndShowing() throws Exception {
        AdManagerTest.serveConfig();
        // Fetches the served config into AdManager before the view models are created.
        my.Manager.AdManager.getInstance().handleJson("showbannerInterval");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ViewModelStore store = new ViewModelStore();
        // The test owns this store, so store.clear() calls onCleared on all three models.
        ViewModelProvider provider = new ViewModelProvider(store, new ViewModelProvider.AndroidViewModelFactory(LynxBaseApp.sApplication));
        BannerAdViewModel banner = provider.get(BannerAdViewModel.class);
        TemplateAdViewModel template = provider.get(TemplateAdViewModel.class);
        TemplateAdViewModelYuans yuans = provider.get(TemplateAdViewModelYuans.class);
        banner.setActivity(activity);
        template.setActivity(activity);
        banner.loadAd();
        template.loadAd();
        AdManagerTest.idle(0);
        banner.showAd();
        template.showAd();
        ViewGroup bannerContainer = activity.findViewById(R.id.banner_ad_container);
        ViewGroup templateContainer = activity.findViewById(R.id.template_container);
        Object shownBanner = bannerContainer.getChildAt(0);
        store.clear();
        // A full minute passes after the clear. The shown banner must be the same view (not
        // refreshed), the template container must be empty, and the native template model must
        // hold no ad.
        AdManagerTest.idle(60000);
        assertTrue(shownBanner == bannerContainer.getChildAt(0));
        assertEquals(0, templateContainer.getChildCount());
        assertEquals(null, yuans.getAd().getValue());
    }
}
