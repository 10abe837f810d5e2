/*
 * Starts process-wide services when the app starts: Crashlytics through Fabric, then the Mobile
 * Ads SDK with the app id string.
 */
package com.midevex.fitnesscoach;

import android.app.Application;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.ads.MobileAds;

import io.fabric.sdk.android.Fabric;

public class Myapplication  extends Application {
    @Override
    public void onCreate() {

        super.onCreate();
        Fabric.with(this, new Crashlytics());
        try{
            // Loads and initializes the AsyncTask class here on the main thread; any failure is
            // ignored.
            Class.forName("android.os.AsyncTask");
        }catch (Throwable ignore) {
            // ignored
        }
        MobileAds.initialize(getApplicationContext(), getString(R.string.app_id));

    }
}
