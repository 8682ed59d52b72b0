/*
 * Robolectric tests of AdManager, driven the way the game host drives it. A local HttpServer
 * serves the config file, and a system property points the fetch at it. startHost clears
 * AdManager._instance, builds a LynxActivity, waits for its background fetch, and then advances
 * the main looper so loads and preloads complete. setUp repeats this before every test, so each
 * test starts from a new host with the config fetched. AppStart and AdViewsTest reuse the static
 * helpers serveConfig, idle and startHost.
 */
package my.Manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.ViewGroup;

import com.lynx.boot.LynxActivity;
import com.sun.net.httpserver.HttpServer;
import com.tykj.qqbyt.mi.R;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

import my.ixvivio.loadingSplashActivity;
import my.ixvivio.secondActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The app's features, run as the game host joins them: LynxActivity sets up AdManager with the config served over HTTP. */
@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {
    private static HttpServer server;

    /** Serves stubs/adconfig.json on this machine and points handleJson at it. */
    public static void serveConfig() throws IOException {
        // The server is static and started once per JVM; later calls only reset the property.
        if (server == null) {
            final byte[] body = Files.readAllBytes(Paths.get("stubs/adconfig.json"));
            // Port 0 lets the system pick a free port, which is read back below for the URL.
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            // Every path under "/" gets the same bytes, with status 200 and the exact body length.
            server.createContext("/", exchange -> {
                exchange.sendResponseHeaders(200, body.length);
                exchange.getResponseBody().write(body);
                exchange.close();
            });
            server.start();
        }
        // Set on every call, not just the first, because
        // failedFetchKeepsTheConfigAndPassesMissingKeys overwrites it with an unreachable port.
        System.setProperty("adconfig.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/adconfig.json");
    }

    public static void idle(long millis) {
        // idleFor runs main-looper tasks that fall due within the given time and advances the
        // clock by that much; idle(0) runs only tasks already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Starts the game host and waits for its config fetch and the ads' preload. */
    public static LynxActivity startHost() throws InterruptedException {
        // Cleared so the getInstance call in LynxActivity.onCreate cannot hand back the previous
        // test's manager.
        AdManager._instance = null;
        LynxActivity host = Robolectric.buildActivity(LynxActivity.class).setup().get();
        // Polls at most 500 times, 10 ms apart (about 5 s), while the status still ends with
        // "fetching". The fetch thread posts its status through runOnUiThread, which only runs
        // when the main looper is idled, hence idle(0) on each round.
        for (int i = 0; i < 500 && host.getStatus().toString().endsWith("fetching"); i++) {
            Thread.sleep(10);
            idle(0);
        }
        // A further 3 s on the looper so the ad preloads finish.
        idle(3000);
        return host;
    }

    private LynxActivity host;
    private AdManager adManager;

    @Before
    public void setUp() throws Exception {
        serveConfig();
        host = startHost();
        adManager = AdManager.getInstance();
    }

    private int overlays() {
        // Ads laid over the game are added to the content root, so tests compare this count before
        // and after a show.
        return ((ViewGroup) host.findViewById(android.R.id.content)).getChildCount();
    }

    private int ads(int container) {
        return ((ViewGroup) host.findViewById(container)).getChildCount();
    }

    /** Taps the close button of the ad laid over the game at this index of the content view. */
    private void closeOverlay(int index) {
        ViewGroup ad = (ViewGroup) ((ViewGroup) host.findViewById(android.R.id.content)).getChildAt(index);
        // The child at index 1 of the overlay is treated as its close control.
        ad.getChildAt(1).performClick();
        idle(0);
    }

    @Test
    public void launchOpensTheHostAfterThreeSeconds() {
        loadingSplashActivity splash = Robolectric.buildActivity(loadingSplashActivity.class).setup().get();
        // 2900 ms is just before the 3 s mark, so nothing has started yet; the next 200 ms crosses
        // it.
        idle(2900);
        assertEquals(null, shadowOf(splash).getNextStartedActivity());
        idle(200);
        assertEquals(LynxActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());

        ActivityController<loadingSplashActivity> left = Robolectric.buildActivity(loadingSplashActivity.class).setup();
        // This second splash is destroyed before 3 s have passed, and the test checks that no
        // activity is started after that.
        left.pause().stop().destroy();
        idle(3000);
        assertEquals(null, shadowOf(left.get()).getNextStartedActivity());
    }

    @Test
    public void companyInfoOpensSecondActivityWhichOpensTheHost() {
        adManager.showCompanyInfo();
        assertEquals(secondActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        // Robolectric only records the started intent, so the test builds secondActivity itself.
        secondActivity second = Robolectric.buildActivity(secondActivity.class).setup().get();
        idle(3000);
        assertEquals(LynxActivity.class.getName(), shadowOf(second).getNextStartedActivity().getComponent().getClassName());
        assertTrue(second.isFinishing());
    }

    @Test
    public void loginAnswersEachResultCode() {
        adManager.showLogin();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // Called while the first dialog is still open, so the duplicate-call toast is expected.
        // This has to come before the dialog is answered.
        adManager.showLogin();
        assertEquals("正在执行，请不要重复操作", ShadowToast.getTextOfLatestToast());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        adManager.showLogin();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle(0);
        assertEquals("取消登录", ShadowToast.getTextOfLatestToast());
        // The listener is called directly with result code -102 to reach the failure toast without
        // a dialog.
        adManager.loginProcessListener.finishLoginProcess(-102, null);
        assertEquals("登陆失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void remoteConfigIsFetchedAndDecides() {
        // This text is written by the host's fetch thread: the config holds 19 keys, and
        // handleJson("showbanner") returned true.
        assertTrue(host.getStatus().toString(), host.getStatus().toString().startsWith("config: 19 keys, showbanner true"));
        assertEquals("1+30", adManager.getcodeValue("showbannerInterval"));
        assertEquals(1, adManager.getcodeValue0("showbannerInterval"));
        // "1+30" is split at '+': getcodeValue0 gives 1 and getcodeValue1 gives 30.
        assertEquals(30, adManager.getcodeValue1("showbannerInterval"));
        assertTrue(adManager.getcodeValue1Random("gameover"));
        assertFalse(adManager.handleJson("pause"));
        assertTrue(adManager.handleJson("gameover"));
        // A key missing from the config passes handleJson, while getcodeValue returns null and
        // both number getters return 0.
        assertTrue(adManager.handleJson("noSuchKey"));
        assertEquals(null, adManager.getcodeValue("noSuchKey"));
        assertEquals(0, adManager.getcodeValue0("noSuchKey"));
        assertEquals(0, adManager.getcodeValue1("noSuchKey"));
    }

    @Test
    public void failedFetchKeepsTheConfigAndPassesMissingKeys() {
        // Nothing listens on port 1, so the fetch fails. The fresh manager's dictionary stays
        // empty, and "pause" passes as a missing key.
        System.setProperty("adconfig.url", "http://127.0.0.1:1/adconfig.json");
        AdManager._instance = null;
        AdManager fresh = AdManager.getInstance();
        assertTrue(fresh.handleJson("pause"));
        assertEquals(0, fresh.codeValueDictionary.length());
    }

    private Object viewModel(String name) throws Exception {
        // The view models are private fields of AdManager, so they are read by reflection.
        java.lang.reflect.Field field = AdManager.class.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(adManager);
    }

    @Test
    public void initAdCreatesAndPreloadsEveryAd() throws Exception {
        assertNotNull(((my.ui.feedad.FeedAdViewModel) viewModel("feedAdViewModel")).getAd().getValue());
        assertNotNull(((my.ui.rewardvideoad.RewardVideoAdViewModel) viewModel("rewardVideoAdViewModel")).getAd().getValue());
        assertNotNull(((my.ui.fullscreenInterstitialad.FullScreenInterstitialViewModel) viewModel("fullScreenInterstitialViewModel")).getAd().getValue());
        assertNotNull(((my.ui.template.TemplateAdViewModel) viewModel("templateAdViewModel")).getAd().getValue());
        assertNotNull(((my.ui.template.TemplateAdViewModelYuans) viewModel("templateAdYuansViewModel")).getAd().getValue());
        assertNotNull(viewModel("bannerViewModel"));
    }

    @Test
    public void templateAdShowsAndRefreshes() {
        adManager.showtemplateAd();
        ViewGroup container = host.findViewById(R.id.template_container);
        assertEquals(1, container.getChildCount());
        Object first = container.getChildAt(0);
        // After 40 s the container still holds one view, but a different one, which shows the
        // template was replaced on refresh.
        idle(40000);
        assertEquals(1, container.getChildCount());
        assertFalse(first == container.getChildAt(0));
    }

    @Test
    public void nativeTemplateAdNeedsItsKeyAndTheScene() {
        adManager.showYuans("pause");
        adManager.showYuans("noSuchScene");
        // Neither "pause" nor an unknown scene adds a native template; only LynxActivity.SCENE
        // does.
        assertEquals(0, ads(R.id.template_yuans_container));
        adManager.showYuans(LynxActivity.SCENE);
        assertEquals(1, ads(R.id.template_yuans_container));
    }

    @Test
    public void interstitialShowsOverTheGameAndReloadsWhenClosed() {
        int before = overlays();
        adManager.showInterstitilaAd("pause");
        assertEquals(before, overlays());
        adManager.showInterstitilaAd(LynxActivity.SCENE);
        assertEquals(before + 1, overlays());
        // The new overlay was appended, so its index equals the count taken before the show.
        closeOverlay(before);
        assertEquals(before, overlays());
        // This passes only because closing the interstitial started a new load that finished while
        // the looper was idled.
        adManager.showInterstitilaAd(LynxActivity.SCENE);
        assertEquals(before + 1, overlays());
    }

    @Test
    public void interstitialAndNativeTemplateTogether() {
        int before = overlays();
        adManager.showintersAndyuans(LynxActivity.SCENE);
        assertEquals(before + 1, overlays());
        assertEquals(1, ads(R.id.template_yuans_container));
    }

    @Test
    public void bannerShowsAtTheBottomAndRefreshesEveryInterval() {
        // With the key removed, showbanner adds nothing. The test relies on
        // handleJson("showbanner") to allow the banner again.
        adManager.codeValueDictionary.remove("showbanner");
        adManager.showbanner();
        assertEquals(0, ads(R.id.banner_ad_container));
        adManager.handleJson("showbanner");
        adManager.showbanner();
        ViewGroup container = host.findViewById(R.id.banner_ad_container);
        assertEquals(1, container.getChildCount());
        Object first = container.getChildAt(0);
        idle(29000);
        // The interval from "1+30" is 30 s, so at 29 s the same banner view is still in place. By
        // 40 s it has been replaced.
        assertTrue(first == container.getChildAt(0));
        idle(11000);
        assertEquals(1, container.getChildCount());
        assertFalse(first == container.getChildAt(0));
    }

    @Test
    public void rewardVideoRewardsOnlyAWatchedVideo() {
        final Boolean[] rewarded = {null};
        int before = overlays();
        adManager.openReward(isReward -> rewarded[0] = isReward);
        // 5 s on the looper lets the video report its reward before the close, so true is
        // delivered. The second video is closed at once and delivers false.
        idle(5000);
        closeOverlay(before);
        assertEquals(Boolean.TRUE, rewarded[0]);
        adManager.openReward(isReward -> rewarded[0] = isReward);
        closeOverlay(before);
        assertEquals(Boolean.FALSE, rewarded[0]);
        assertEquals(before, overlays());
    }

    @Test
    public void managerShowsTheHeldRewardVideo() {
        int before = overlays();
        // showAd shows the reward video the manager already holds, adding one overlay.
        adManager.showAd();
        assertEquals(before + 1, overlays());
    }
}
