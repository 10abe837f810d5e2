/*
 * Shows the splash layout, then opens HomePage and finishes itself. Online, it creates a static
 * interstitial, starts loading it and polls every 500 ms on a Timer whose checks are posted to the
 * main thread. A loaded ad is shown and HomePage opens when it closes; after 15 polls without an
 * ad, HomePage opens directly. Offline, HomePage opens after a 2000 ms delay. The activity is also
 * kept in a static context so other screens can call dpToPx.
 */
package com.midevex.fitnesscoach;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Timer;
import java.util.TimerTask;

public class SplashScreen extends AppCompatActivity {
    /**
     * Set in onCreate and read by the static dpToPx, which other screens call. It is null until a
     * SplashScreen has been created in this process.
     */
    static Context appContext;
    ConnectionChecker connectionDetector;
    boolean connectedToInternet;
    public static InterstitialAd interstitialAd;
    public static boolean pendingFlag = false;
    public static boolean adLoaded = false;
    Timer timer;
    TimerTask timerTask;
    final Handler handler = new Handler();
    /**
     * Number of timer runs; the polling gives up once it passes 14.
     */
    int elapsedTicks = 0;

    @SuppressWarnings("deprecation")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stored before anything else, so dpToPx works even if the rest of onCreate throws.
        appContext = this;
        try {
            this.setContentView(R.layout.splashlayout);
            connectionDetector = new ConnectionChecker(SplashScreen.this);
            connectedToInternet = connectionDetector.isConnectingToInternet();
            // Both the online and offline paths end in goToHomePage; only the timing differs.
            if (connectedToInternet) {
                interstitialAd = new InterstitialAd(this);
                interstitialAd.setAdUnitId(this.getResources().getString(R.string.Interstitial_Ad_id_entry1));
                requestNewInterstitial();
                startTimer();
                interstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        Log.e(" Ad loading ", "  ========   Splashscreen  ===========   ");
                        interstitialAd = null;
                        // On the ad path, closing the shown ad is the way out of the splash. The
                        // timer was already cancelled when the ad was shown.
                        goToHomePage();

                    }

                    @Override
                    public void onAdLoaded() {
                        adLoaded = true;
                        super.onAdLoaded();
                    }
                });
            } else {
                // Offline path: no ad work, just a fixed 2000 ms wait.
                handler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        /* Create an Intent that will start the Home-Activity. */

                        goToHomePage();

                    }

                }, 2000);
            }
        } catch (Exception e) {

        }
    }

    private void goToHomePage() {
        Intent homePage = new Intent(SplashScreen.this, HomePage.class);
        startActivity(homePage);
        // finish() takes the splash off the back stack, so back from HomePage does not return
        // here.
        finish();

    }

    public static int dpToPx(int dp) {
        DisplayMetrics displayMetrics = appContext.getResources()
                .getDisplayMetrics();
        // Scales by horizontal dpi over DENSITY_DEFAULT (160). For example, dp 5 with xdpi 320
        // gives round(5 * 2.0) = 10 px.
        int px = Math.round(dp * (displayMetrics.xdpi / DisplayMetrics.DENSITY_DEFAULT));
        return px;
    }

    public static void requestNewInterstitial() {
        try {
            AdRequest adRequest = new AdRequest.Builder().build();
            // Loads into the static field. Exceptions, including one from a null field, are
            // printed and ignored.
            interstitialAd.loadAd(adRequest);

        } catch (Exception e){
            e.printStackTrace();
        }

    }

    public void initializeTimerTask() {

        timerTask = new TimerTask() {
            public void run() {
                // Incremented on the Timer thread; the posted check reads it on the main thread.
                elapsedTicks++;
                handler.post(new Runnable() {
                    public void run() {
                        // show the interstitial once loaded, or go on after 15 ticks
                        if (interstitialAd.isLoaded()) {
                            // Shows the ad as soon as it is ready. Leaving the splash then waits
                            // for onAdClosed.
                            interstitialAd.show();
                            if (timer != null ) {
                                timer.cancel();
                                timer = null;
                                timerTask.cancel();
                            }

                        } else if (elapsedTicks > 14 ) {
                            // At 500 ms per tick from 0 ms, the 15th tick falls at about 7000 ms,
                            // so an ad that is not ready by then is skipped.
                            Log.e("splash", "hello world else if" + elapsedTicks);
                            if (timer != null) {
                                timer.cancel();
                                timer = null;
                                timerTask.cancel();
                            }
                            // The timeout path opens HomePage without showing the ad.
                            goToHomePage();

                        } else {

                            Log.e("splash", "hello world else else" + elapsedTicks);
                        }

                    }
                });
            }
        };
    }

    public void startTimer() {
        timer = new Timer();
        this.initializeTimerTask();
        // First check immediately, then every 500 ms.
        timer.schedule(timerTask, 0, 500);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A splash that is rotated or closed while it waits must not open HomePage later.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Back is ignored while the splash waits, so the only way out is goToHomePage.
     */
    public void onBackPressed() {
        // Do nothing.
    }

}
