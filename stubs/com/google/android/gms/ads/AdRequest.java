// Stand-in for the ad SDK's ad request; the ad service is not rebuilt.
package com.google.android.gms.ads;

/** A banner ad request; Builder builds one. */
public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
