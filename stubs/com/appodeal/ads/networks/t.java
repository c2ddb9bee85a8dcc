// Stand-in for the ad SDK's network request (outside code): fetches a URL in the background and
// calls back on the main thread with the JSON ad response, or failure; without callbacks it only sends.
package com.appodeal.ads.networks;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class t {
    private final a callbacks;
    private final int requestId;
    private final int adObjectId;
    private final String url;

    public interface a {
        void a(s response, int requestId, int adObjectId);

        void a(int requestId, int adObjectId);
    }

    /** errorKey and storeSettings are not used here. */
    public t(a callbacks, int requestId, int adObjectId, String url, String errorKey, boolean storeSettings) {
        this.callbacks = callbacks;
        this.requestId = requestId;
        this.adObjectId = adObjectId;
        this.url = url;
    }

    public void a() {
        new Thread(this::send).start();
    }

    private void send() {
        Handler main = new Handler(Looper.getMainLooper());
        try {
            String body;
            try (InputStream in = new URL(url).openStream()) {
                body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
            if (callbacks != null) {
                JSONObject json = new JSONObject(body);
                s response = new s();
                response.a = json.optString("id", null);
                response.b = json.optString("impression", null);
                response.c = json.optString("click", null);
                response.d = json.optString("markup", null);
                response.e = json.optInt("width");
                response.f = json.optInt("height");
                main.post(() -> callbacks.a(response, requestId, adObjectId));
            }
        } catch (IOException | JSONException e) {
            Log.w("Appodeal", "request to " + url + " failed", e);
            if (callbacks != null) {
                main.post(() -> callbacks.a(requestId, adObjectId));
            }
        }
    }
}
