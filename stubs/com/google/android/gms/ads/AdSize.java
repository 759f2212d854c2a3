// Stand-in for the ad SDK's ad size; the ad service is not rebuilt.
package com.google.android.gms.ads;

import android.content.Context;

/** A banner's size: the height in dp that suits the width asked for. */
public class AdSize {
    private final int heightDp;

    private AdSize(int heightDp) {
        this.heightDp = heightDp;
    }

    /** The banner size for a width in dp: 50 dp high below 468 dp, 60 below 728 dp, else 90. */
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int widthDp) {
        return new AdSize(widthDp < 468 ? 50 : widthDp < 728 ? 60 : 90);
    }

    /** The height in pixels on this context's screen. */
    public int getHeightInPixels(Context context) {
        return Math.round(heightDp * context.getResources().getDisplayMetrics().density);
    }
}
