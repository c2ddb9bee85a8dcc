// Stand-in for the ad SDK's adapter base (outside code): what b.ae overrides, and its renderer factory.
package com.appodeal.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.nexage.sourcekit.mraid.MRAIDInterstitial;

public abstract class v {
    protected String a;

    public abstract void a(Activity activity, int adObjectId);

    public abstract void a(Activity activity, int requestId, int adObjectId) throws JSONException;

    public abstract void a(InterstitialActivity activity, int requestId);

    public abstract void c(int requestId);

    public abstract void d(int requestId);

    public abstract InterstitialActivity n();

    public abstract void i();

    public abstract void o();

    /** Builds the renderer from a, then q reports the ad loaded. The last four values are not used here. */
    protected MRAIDInterstitial a(Context context, s wrapper, int requestId, int adObjectId, String baseUrl,
                                  long skipAfter, int width, int height, boolean precache) {
        MRAIDInterstitial ad = new MRAIDInterstitial(context, baseUrl, a);
        new Handler(Looper.getMainLooper()).post(() -> q.a().a(requestId, adObjectId, wrapper));
        return ad;
    }
}
