// Stand-in for the ad SDK's interstitial screen (outside code): hosts the ad of the adapter that
// az.a opened it for; closing it reports the ad closed.
package com.appodeal.ads;

import android.app.Activity;
import android.os.Bundle;

import org.nexage.sourcekit.mraid.MRAIDInterstitial;

public class InterstitialActivity extends Activity {
    static final String REQUEST_ID = "requestId";
    static s opening;

    private s wrapper;
    private int requestId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        wrapper = opening;
        requestId = getIntent().getIntExtra(REQUEST_ID, 0);
        wrapper.adapter.a(this, requestId);
    }

    /** The stand-in renderer shows its own view. */
    public void a(MRAIDInterstitial ad) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        wrapper.adapter.i();
        q.a().c(requestId, wrapper);
    }
}
