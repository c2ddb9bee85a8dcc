// Plain stand-in for the MRAID renderer (outside code): a WebView with the ad markup.
package org.nexage.sourcekit.mraid;

import android.app.Activity;
import android.content.Context;
import android.webkit.WebView;

public class MRAIDInterstitial {
    private final WebView view;

    public MRAIDInterstitial(Context context, String baseUrl, String markup) {
        view = new WebView(context);
        // Plain load, without the mraid object MRAID containers supply.
        view.loadDataWithBaseURL(baseUrl, markup, "text/html", "UTF-8", null);
    }

    public void show(Activity activity) {
        activity.setContentView(view);
    }
}
