// Stand-in for the ad SDK's native mediation adapter type; the ad service is not rebuilt.
package com.google.android.gms.ads.mediation;

/** A mediation adapter that loads native ads; MediationNativeListener hears from it. */
public interface MediationNativeAdapter {
}
