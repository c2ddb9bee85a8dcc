/*
 * Full-screen splash activity that sets up Appodeal and then moves to Installation. onCreate reads
 * the app key, disables one network by name, turns off smart banners and initializes the SDK. It
 * then registers interstitial callbacks and starts a background thread that waits before starting
 * Installation.
 */
package com.allevex.zombieextreme;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import com.appodeal.ads.Appodeal;
import com.appodeal.ads.InterstitialCallbacks;
import com.wang.avi.AVLoadingIndicatorView;

public class SplashScreen extends Activity {

    /**
     * Assigned in onCreate before the timer thread starts, so it is set when hideLoader runs.
     */
    private AVLoadingIndicatorView loadingIndicator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash_screen);

        String appKey = getString(R.string.appodeal_app_id);
        // Network disabling and the smart-banner setting are applied before initialize.
        Appodeal.disableNetwork(this, "cheetah");
        Appodeal.setSmartBanners(false);
        // The third argument is passed through to the SDK unchanged.
        Appodeal.initialize(this, appKey, 259);

        loadingIndicator = findViewById(R.id.avi);

        // Only onInterstitialClosed does anything; the other four callbacks are empty.
        Appodeal.setInterstitialCallbacks(new InterstitialCallbacks() {
            @Override
            public void onInterstitialLoaded(boolean isPrecache) {

            }

            @Override
            public void onInterstitialFailedToLoad() {

            }

            @Override
            public void onInterstitialShown() {

            }

            @Override
            public void onInterstitialClicked() {

            }

            @Override
            public void onInterstitialClosed() {
                // Closing an interstitial starts Installation. The timer thread below also starts
                // it, and neither path cancels the other.
                Intent i = new Intent(SplashScreen.this, Installation.class);
                startActivity(i);

            }
        });

        // Starts Installation after 10000 ms (10 s). Because the start is in finally, it also
        // happens if the sleep is interrupted.
        Thread timer = new Thread() {
            @Override
            public void run() {
                try {
                    // Runs on the timer thread, not the UI thread, just before the wait.
                    hideLoader();
                    sleep(10000);

                } catch (InterruptedException e) {
                    e.printStackTrace();
                } finally {
                    Intent i = new Intent(SplashScreen.this, Installation.class);
                    startActivity(i);
                }
            }
        };
        timer.start();
    }


    /**
     * Calls a() on the indicator. Its only caller is the timer thread.
     */
    void hideLoader() {
        loadingIndicator.a();
    }
}
