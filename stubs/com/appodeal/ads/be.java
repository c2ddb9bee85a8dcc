// Stand-in for the ad SDK's screen helper (outside code).
package com.appodeal.ads;

import android.app.Activity;
import android.view.WindowManager;

public class be {

    /** Readies the interstitial screen: full screen. */
    public static void a(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
}
