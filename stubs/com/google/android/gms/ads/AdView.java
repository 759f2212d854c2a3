// Stand-in for the ad SDK's banner view; the ad service is not rebuilt.
package com.google.android.gms.ads;

import android.content.Context;

/** The banner view that MainActivity puts in its banner container. */
public class AdView extends BaseAdView {
    public AdView(Context context) {
        super(context);
    }
}
