// Stand-in for the ad SDK's utilities (outside code).
package com.appodeal.ads;

import android.app.Activity;
import android.content.Intent;

public class az {

    public static boolean b(String[] classNames) {
        for (String name : classNames) {
            try {
                Class.forName(name);
            } catch (ClassNotFoundException e) {
                return false;
            }
        }
        return true;
    }

    /** Opens the interstitial screen for the wrapper's loaded ad; this stand-in holds one ad at a time. */
    public static void a(Activity activity, s wrapper, int adObjectId) {
        InterstitialActivity.opening = wrapper;
        activity.startActivity(new Intent(activity, InterstitialActivity.class)
                .putExtra(InterstitialActivity.REQUEST_ID, q.a().loadedRequest));
    }
}
