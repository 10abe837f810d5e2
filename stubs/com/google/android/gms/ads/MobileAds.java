// Stand-in for the ads SDK's start-up call: there is no ad network to set up here.
package com.google.android.gms.ads;

import android.content.Context;

public final class MobileAds {

    /**
     * The app id is ignored here; the SDK's initialize starts the ads library with it.
     */
    public static void initialize(Context context, String applicationCode) {
    }
}
