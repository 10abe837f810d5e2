// Stand-in for the ads SDK's full-screen ad: no ad network is reachable here, so no ad ever
// loads and show() does nothing.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    /**
     * The unit id is discarded here. The SDK's InterstitialAd keeps it, returns it from
     * getAdUnitId, and throws from loadAd when none was set.
     */
    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        // With nothing ever loaded, the listener is never called.
    }

    public void loadAd(AdRequest adRequest) {
        // No ad network: the ad stays unloaded.
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
        // Nothing is loaded, so nothing is shown.
    }
}
