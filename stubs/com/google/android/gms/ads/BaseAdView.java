// Stand-in for the ad SDK's base banner view; the ad service is not rebuilt, so it shows no ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

/** An empty banner view that keeps the request it was asked to load. */
public class BaseAdView extends FrameLayout {
    /** The request of the last load, null until one is asked for. */
    public AdRequest loadedRequest;

    public BaseAdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(AdSize adSize) {
    }

    /** Loads a request; with no ad service there is nothing to show. */
    public void loadAd(AdRequest request) {
        this.loadedRequest = request;
    }
}
