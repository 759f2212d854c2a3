// Stand-in for the ad SDK's banner mediation adapter type; the ad service is not rebuilt.
package com.google.android.gms.ads.mediation;

/** A mediation adapter that loads banners; MediationBannerListener hears from it. */
public interface MediationBannerAdapter {
}
