/*
 * Checks that the splash screen sets up the ad SDK in a fixed order, then, after at least ten
 * seconds of wall time, starts Installation and hides its avi view. The set-up is read back from
 * the log lines tagged Appodeal, joined with newlines, and must match exactly and in that order.
 */
package com.allevex.zombieextreme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {

    @Test
    public void setsUpAdsAndOpensInstallationAfterTheWait() throws Exception {
        long start = System.nanoTime();
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();

        String setUp = ShadowLog.getLogsForTag("Appodeal").stream().map(log -> log.msg).collect(Collectors.joining("\n"));
        assertEquals("disableNetwork: cheetah\nsetSmartBanners: false\ninitialize: app key "
                + splash.getString(R.string.appodeal_app_id) + ", ad types 259", setUp);
        Intent next = null;
        // Polls the real clock for up to 20 seconds without idling the main looper, so the next
        // screen must start without looper help. If nothing starts in that time, next stays null
        // and the class-name check below throws.
        while (next == null && System.nanoTime() - start < 20_000_000_000L) {
            Thread.sleep(100);
            next = shadowOf(splash).getNextStartedActivity();
        }
        assertTrue(System.nanoTime() - start >= 10_000_000_000L);
        assertEquals(Installation.class.getName(), next.getComponent().getClassName());
        // The avi view is checked only after idling, so work the splash posted to the main thread
        // has run.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, splash.findViewById(R.id.avi).getVisibility());
    }
}
