// Stand-in for the ad SDK's entry point; the ad service is not rebuilt, so neither call starts or
// keeps anything.
package com.google.android.gms.ads;

import android.content.Context;

/** Takes the request configuration and the initialising call. */
public class MobileAds {

    public static void setRequestConfiguration(RequestConfiguration requestConfiguration) {
    }

    public static void initialize(Context context) {
    }
}
