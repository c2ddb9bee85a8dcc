// Plain stand-in for the ad SDK's front (outside code): logs the set-up and shows the MREC area.
package com.appodeal.ads;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;

public class Appodeal {
    static final String TAG = "Appodeal";
    public static final int MREC = 256;

    public static Context c;
    static InterstitialCallbacks interstitialCallbacks;
    private static int mrecViewId;

    /**
     * initialize and show here only log, keep the activity or unhide the MREC view, unlike the
     * Appodeal SDK, which loads and displays real ads.
     */
    public static void initialize(Activity activity, String appKey, int adTypes) {
        c = activity;
        Log.i(TAG, "initialize: app key " + appKey + ", ad types " + adTypes);
    }

    public static void disableNetwork(Context context, String network) {
        Log.i(TAG, "disableNetwork: " + network);
    }

    public static void setSmartBanners(boolean smartBanners) {
        Log.i(TAG, "setSmartBanners: " + smartBanners);
    }

    public static void setInterstitialCallbacks(InterstitialCallbacks callbacks) {
        interstitialCallbacks = callbacks;
    }

    public static void setMrecViewId(int viewId) {
        mrecViewId = viewId;
    }

    public static boolean show(Activity activity, int adTypes) {
        View mrec = (adTypes & MREC) != 0 ? activity.findViewById(mrecViewId) : null;
        if (mrec == null) {
            return false;
        }
        mrec.setVisibility(View.VISIBLE);
        return true;
    }

    public static void onResume(Activity activity, int adTypes) {
        show(activity, adTypes);
    }

    public static void a(Exception exception) {
        Log.w(TAG, exception);
    }
}
