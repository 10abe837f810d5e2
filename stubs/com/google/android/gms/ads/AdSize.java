// Stand-in for the ads SDK's banner size.
package com.google.android.gms.ads;

public final class AdSize {

    /**
     * Only BANNER exists here and it holds no dimensions, unlike the SDK's AdSize.
     */
    public static final AdSize BANNER = new AdSize();
}
