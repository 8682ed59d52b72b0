/*
 * Runs the app's launch under Robolectric and prints what happens. It serves the ad config
 * locally, starts whichever activity the package's launch intent names, and advances the main
 * looper 3 s. It then prints the activity the launcher started, starts the game host fresh, and
 * prints its status and the parsed config. Nothing is asserted, so only an exception fails it.
 */
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.lynx.boot.LynxActivity;

import my.Manager.AdManager;
import my.Manager.AdManagerTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app's start under Robolectric (see README): launcher, 3 s, then the game host with the fetched config. */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void start() throws Exception {
        AdManagerTest.serveConfig();
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity launcher = (Activity) Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        System.out.println("started " + launcher.getClass().getName());
        AdManagerTest.idle(3000);
        // This is null if the launcher started nothing, in which case the next line throws.
        Intent next = shadowOf(launcher).getNextStartedActivity();
        System.out.println("after 3 s it starts " + next.getComponent().getClassName());
        LynxActivity host = AdManagerTest.startHost();
        System.out.println("LynxActivity: " + host.getStatus());
        System.out.println("ad config: " + AdManager.getInstance().codeValueDictionary);
    }
}
