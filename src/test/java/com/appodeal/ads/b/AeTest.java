/*
 * Tests the ae adapter's interstitial path through q, s and InterstitialActivity, and also
 * provides static helpers that AppStart reuses. A request with id 1 is put in q.k, with a url that
 * points at a JSON file in a temporary folder. load starts the adapter on that request, await
 * idles the main looper until a condition holds, and reports() reads back the outcomes q logs.
 * show has the adapter start InterstitialActivity and builds that screen from the started intent;
 * destroying the screen is expected to report closed and let the splash move on to Installation.
 * forgetInstance clears ae's static field j before each test so wrappers do not carry over between
 * tests.
 */
package com.appodeal.ads.b;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.allevex.zombieextreme.Installation;
import com.allevex.zombieextreme.SplashScreen;
import com.appodeal.ads.InterstitialActivity;
import com.appodeal.ads.q;
import com.appodeal.ads.s;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class AeTest {
    /**
     * These are the classes the adapter needs to be loadable. With a class that cannot be found,
     * getInstance is expected to give a wrapper whose adapter is null.
     */
    public static final String[] MRAID_CLASSES = {"org.nexage.sourcekit.mraid.MRAIDInterstitial"};
    public static final String MARKUP = "<html><body>Zombie ad</body></html>";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private SplashScreen splash;
    private s wrapper;

    @Before
    public void startSplashAndAdapter() throws Exception {
        splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        // Clearing the static instance first means every test starts with a wrapper built from
        // MRAID_CLASSES.
        forgetInstance();
        wrapper = ae.getInstance("mraid", MRAID_CLASSES);
    }

    @Test
    public void getInstanceMakesOneWrapperWhoseAdapterNeedsTheClasses() throws Exception {
        assertTrue(wrapper.adapter instanceof ae);
        // Once a wrapper exists, the key and classes of a later call are ignored and the same
        // object comes back.
        assertSame(wrapper, ae.getInstance("other", new String[] {"no.such.Network"}));
        forgetInstance();
        assertNull(ae.getInstance("mraid", new String[] {"no.such.Network"}).adapter);
        forgetInstance();
    }

    @Test
    public void loadWithoutMarkupOrResponseReportsFailed() throws Exception {
        // In org.json, put with a null value removes the key, so this response has an id but no
        // markup.
        load(splash, wrapper, response(folder, ad().put("markup", null)));
        // Waits on the count rather than the text, because both loads report the same message.
        await(() -> reports().size() == 1);
        // A file URL that does not exist makes the fetch itself fail, which is the second route to
        // a failed load.
        load(splash, wrapper, new File(folder.getRoot(), "missing.json").toURI().toString());
        await(() -> reports().size() == 2);
        assertEquals(List.of("failed to load", "failed to load"), reports());
    }

    @Test
    public void loadShowAndCloseReachTheSplashWhichOpensInstallation() throws Exception {
        load(splash, wrapper, response(folder, ad()));
        await(() -> reports().contains("loaded"));

        ActivityController<InterstitialActivity> screen = show(splash, wrapper);
        // The ad's WebView is expected to be the first child of the content frame, loaded with
        // MARKUP through loadDataWithBaseURL.
        WebView ad = (WebView) ((ViewGroup) screen.get().findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(MARKUP, shadowOf(ad).getLastLoadDataWithBaseURL().data);
        // n() is expected to return the open screen, and null once destroy has run.
        assertSame(screen.get(), wrapper.adapter.n());
        screen.destroy();
        assertNull(wrapper.adapter.n());
        // loaded comes from the fetch, shown comes from the screen's creation handing over the ad,
        // and closed comes from its destroy.
        assertEquals(List.of("loaded", "shown", "closed"), reports());
        assertEquals(Installation.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void trackersGoToTheResponseUrlsAfterO() throws Exception {
        // A copy-on-write list, because the server's handler thread adds entries while the test
        // thread reads them.
        List<String> hits = new CopyOnWriteArrayList<>();
        // Port 0 lets the system pick a free port, which is read back below to build the tracker
        // URLs; a backlog of 0 means the system default.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            hits.add(exchange.getRequestURI().getPath());
            // Status 204 with length -1 sends no body, and closing the exchange ends the reply.
            exchange.sendResponseHeaders(204, -1);
            exchange.close();
        });
        server.start();
        try {
            String base = "http://127.0.0.1:" + server.getAddress().getPort();
            load(splash, wrapper, response(folder, ad().put("impression", base + "/impression").put("click", base + "/click")));
            await(() -> reports().contains("loaded"));

            // o, c(1) and d(1) are called directly on the adapter; together they are expected to
            // send exactly the two tracker requests, in either order.
            wrapper.adapter.o();
            wrapper.adapter.c(1);
            wrapper.adapter.d(1);
            await(() -> hits.size() == 2);
            assertTrue(hits.containsAll(List.of("/impression", "/click")));
        } finally {
            // Stops the server with no delay, even when an assert has failed.
            server.stop(0);
        }
    }

    /**
     * Returned as a mutable object so that tests can add or remove keys before response writes it
     * out.
     */
    public static JSONObject ad() throws Exception {
        return new JSONObject().put("id", "ad-1").put("markup", MARKUP);
    }

    public static String response(TemporaryFolder folder, JSONObject response) throws Exception {
        File file = folder.newFile();
        Files.write(file.toPath(), response.toString().getBytes("UTF-8"));
        // A file: URI, which the request fetches through URL.openStream just as it would an http
        // address.
        return file.toURI().toString();
    }

    public static void load(Activity host, s wrapper, String url) throws Exception {
        // Puts the request under id 1 in the shared static map, replacing any earlier one, then
        // asks the adapter to load request 1 for ad object 0. The outcome is posted to the main
        // looper later, so callers must await it.
        q.k.put(1, new q.Request(new JSONObject().put("url", url)));
        wrapper.adapter.a(host, 1, 0);
    }

    public static ActivityController<InterstitialActivity> show(Activity host, s wrapper) {
        // Shows ad object 0. The adapter is expected to start InterstitialActivity from the host,
        // and the intent read here carries the request id the screen needs.
        wrapper.adapter.a(host, 0);
        return Robolectric.buildActivity(InterstitialActivity.class, shadowOf(host).getNextStartedActivity()).setup();
    }

    public static void await(BooleanSupplier condition) throws InterruptedException {
        // Tries up to 100 times, 50 ms apart, which is about 5 seconds, idling the main looper
        // each time so posted callbacks run. The final assert fails the test if the condition
        // never held.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    public static List<String> reports() {
        // Keeps only interstitial lines and cuts each one from index 13, the length of
        // "interstitial ", up to the first colon. For example, "interstitial loaded: request 1,
        // network mraid" becomes "loaded".
        return ShadowLog.getLogsForTag("Appodeal").stream().filter(log -> log.msg.startsWith("interstitial "))
                .map(log -> log.msg.substring(13, log.msg.indexOf(':'))).collect(Collectors.toList());
    }

    private static void forgetInstance() throws Exception {
        // Reads ae's static field j by reflection; setting it to null makes the next getInstance
        // build a new wrapper.
        Field instance = ae.class.getDeclaredField("j");
        instance.setAccessible(true);
        instance.set(null, null);
    }
}
