// Stand-in for the ad SDK's custom native ad; the ad service is not rebuilt.
package nativead;

/** A loaded custom native ad, as MediationNativeListener receives it. */
public class CustomNativeAd {
}
