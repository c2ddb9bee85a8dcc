/*
 * Interstitial adapter that loads an MRAID interstitial from a "url" setting of the current
 * request and shows it in an InterstitialActivity. getInstance wraps a single adapter in one
 * shared s object, j, which is passed to every q call. A load issues a t request with this adapter
 * as callbacks. The response handler keeps three strings and builds the MRAIDInterstitial k. o()
 * copies those strings into g, h and i, which c and d later send as url and errorKey in new
 * requests.
 */
package com.appodeal.ads.b;

import android.app.Activity;

import com.appodeal.ads.Appodeal;
import com.appodeal.ads.InterstitialActivity;
import com.appodeal.ads.az;
import com.appodeal.ads.be;

import org.json.JSONException;
import org.nexage.sourcekit.mraid.MRAIDInterstitial;

public class ae extends com.appodeal.ads.v implements com.appodeal.ads.networks.t.a {
    /**
     * Shared wrapper created once in getInstance and passed to every q.a() and az call below.
     */
    private static com.appodeal.ads.s j;
    /**
     * d, e and f hold strings from the latest response; g, h and i hold the copies made by o().
     */
    String d;
    String e;
    String f;
    String g;
    String h;
    String i;
    /**
     * Set when the ad is shown and cleared by i(); n() returns it.
     */
    private InterstitialActivity l;
    private MRAIDInterstitial k;

    /**
     * Creates the shared wrapper once and returns it on every later call, whatever the arguments.
     * adapter stays null unless az.b(requiredParams) returns true.
     */
    public static com.appodeal.ads.s getInstance(String requiredKey, String[] requiredParams) {
        if (j == null) {
            ae adapter = null;
            if (az.b(requiredParams)) {
                adapter = new ae();
            }
            // The second argument is always the empty array from q().
            j = new com.appodeal.ads.s(requiredKey, q(), adapter);
        }
        return j;
    }

    /**
     * Returns a new empty array on every call.
     */
    private static String[] q() {
        return new String[0];
    }

    /**
     * Forwards to q.a().b with j; the response handler makes the same call when no ad data arrives
     * or an exception is caught.
     */
    @Override
    public void a(int requestId, int networkId) {
        com.appodeal.ads.q.a().b(requestId, networkId, j);
    }

    @Override
    public void a(Activity activity, int adObjectId) {
        az.a(activity, j, adObjectId);
    }

    /**
     * Clears a and k first, so data from an earlier response is not shown for this request.
     * org.json getString throws JSONException when the settings lack "url". Passes itself as
     * callbacks, a null errorKey and storeSettings true.
     */
    @Override
    public void a(Activity activity, int requestId, int adObjectId) throws JSONException {
        a = null;
        k = null;
        com.appodeal.ads.networks.t request = a(this, requestId, adObjectId, com.appodeal.ads.q.k.get(requestId).l.getString("url"), null, true);
        request.a();
    }

    /**
     * Expects k to have been built by the response handler. k goes to the activity before show,
     * then q.a().a is told with j.
     */
    @Override
    public void a(InterstitialActivity activity, int requestId) {
        l = activity;
        l.a(k);
        be.a(activity);
        k.show(activity);
        com.appodeal.ads.q.a().a(requestId, j);
    }

    @Override
    public void a(com.appodeal.ads.networks.s response, int requestId, int networkId) {
        try {
            d = response.a;
            e = response.b;
            f = response.c;

            if (response.d != null) {
                a = response.d;
                k = a(Appodeal.c, j, requestId, networkId, null, 0L, response.e, response.f, true);
            } else {
                com.appodeal.ads.q.a().b(requestId, networkId, j);
            }
        } catch (Exception e) {
            Appodeal.a(e);
            com.appodeal.ads.q.a().b(requestId, networkId, j);
        }
    }

    /**
     * Uses h as url and g as errorKey, with no callbacks; both stay null until o() has run.
     */
    @Override
    public void c(int requestId) {
        com.appodeal.ads.networks.t request = a(null, requestId, 0, h, g, false);
        request.a();
    }

    /**
     * Same as c but with i as the url.
     */
    @Override
    public void d(int requestId) {
        com.appodeal.ads.networks.t request = a(null, requestId, 0, i, g, false);
        request.a();
    }

    /**
     * Builds each t request; the overloads above differ only in the arguments they pass here.
     */
    com.appodeal.ads.networks.t a(com.appodeal.ads.networks.t.a callbacks, int requestId, int adObjectId, String url, String errorKey, boolean storeSettings) {
        return new com.appodeal.ads.networks.t(callbacks, requestId, adObjectId, url, errorKey, storeSettings);
    }

    @Override
    public InterstitialActivity n() {
        return l;
    }

    @Override
    public void i() {
        // The null check makes no difference, since l ends up null either way.
        if (l != null) {
            l = null;
        }
    }

    @Override
    public void o() {
        // Copies d to g, e to h and f to i.
        g = d;
        h = e;
        i = f;
    }
}
