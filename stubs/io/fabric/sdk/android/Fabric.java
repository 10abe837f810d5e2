// Stand-in for the crash-reporting service's start-up call: no reports are sent from here.
package io.fabric.sdk.android;

import android.content.Context;

public final class Fabric {

    /**
     * The kits passed in are dropped here; the real Fabric.with starts each of them.
     */
    public static void with(Context context, Object... kits) {
    }
}
