/*
 * Drives the app's screens under Robolectric and prints which ones open; it asserts nothing. start
 * follows the launcher intent to the first screen, then polls until that screen starts another,
 * and opens that one too. ad uses AeTest's static helpers to load one ad, show it and close it,
 * with a set-up splash as host. Both tests send Robolectric's log output to standard out, so the
 * log lines of the app and the ad code appear in the run.
 */
package com.allevex.zombieextreme;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.appodeal.ads.b.AeTest;
import com.appodeal.ads.b.ae;
import com.appodeal.ads.s;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** Starts the app (mvn -q test -Dtest=AppStart#start) and runs the ad example (-Dtest=AppStart#ad). */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** Opens the manifest's launcher, and the screen that it opens. */
    @Test
    public void start() throws Exception {
        ShadowLog.stream = System.out;
        Context app = RuntimeEnvironment.getApplication();
        // getLaunchIntentForPackage resolves the manifest's launcher activity, and open builds
        // that activity and takes it through setup to the resumed state.
        Activity splash = open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        Intent next = null;
        // Polls up to 150 times, 100 ms apart, which is about 15 seconds of wall time. Each pass
        // idles the main looper so posted work, such as a delayed start of the next screen, gets
        // to run. If nothing starts in that time, next stays null and open throws a
        // NullPointerException.
        for (int i = 0; i < 150 && next == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(splash).getNextStartedActivity();
        }
        open(next);
    }

    /** Does the ad SDK's part beside the splash: loads, shows and closes an ad through ae. */
    @Test
    public void ad() throws Exception {
        Activity splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        ShadowLog.stream = System.out;
        // Takes the wrapper the same way AeTest does, with the mraid key and the MRAID class list.
        s wrapper = ae.getInstance("mraid", AeTest.MRAID_CLASSES);
        AeTest.load(splash, wrapper, AeTest.response(folder, AeTest.ad()));
        AeTest.await(() -> AeTest.reports().contains("loaded"));
        AeTest.show(splash, wrapper).destroy();
        // Closing the ad is expected to leave the splash with a started next screen, whose class
        // name is printed here; if no screen was started, this line throws.
        System.out.println("opened " + shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @SuppressWarnings("unchecked")
    private static Activity open(Intent intent) throws ClassNotFoundException {
        // The intent must name an explicit component; otherwise getComponent returns null and this
        // line throws. The cast is unchecked.
        Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        System.out.println("opened " + screen.getSimpleName());
        // Passing the intent on lets the opened screen read getIntent() as it would after a real
        // start.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }
}
