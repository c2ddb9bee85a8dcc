// Stand-in for the ad SDK's interstitial manager (outside code): holds the requests, and logs and
// hands on the adapters' reports to the app's callbacks.
package com.appodeal.ads;

import android.util.Log;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;

public class q {
    public static final Map<Integer, Request> k = new HashMap<>();
    private static final q manager = new q();
    /** The request of the ad loaded last. */
    int loadedRequest;

    /** A request: its JSON settings, whose "url" names the ad response. */
    public static class Request {
        public final JSONObject l;

        public Request(JSONObject settings) {
            l = settings;
        }
    }

    public static q a() {
        return manager;
    }

    void a(int requestId, int adObjectId, s wrapper) {
        loadedRequest = requestId;
        report("loaded", requestId, wrapper, callbacks -> callbacks.onInterstitialLoaded(false));
    }

    public void b(int requestId, int networkId, s wrapper) {
        report("failed to load", requestId, wrapper, InterstitialCallbacks::onInterstitialFailedToLoad);
    }

    public void a(int requestId, s wrapper) {
        report("shown", requestId, wrapper, InterstitialCallbacks::onInterstitialShown);
    }

    void c(int requestId, s wrapper) {
        report("closed", requestId, wrapper, InterstitialCallbacks::onInterstitialClosed);
    }

    private static void report(String what, int requestId, s wrapper, Consumer<InterstitialCallbacks> callback) {
        Log.i(Appodeal.TAG, "interstitial " + what + ": request " + requestId + ", network " + wrapper.key);
        if (Appodeal.interstitialCallbacks != null) {
            callback.accept(Appodeal.interstitialCallbacks);
        }
    }
}
