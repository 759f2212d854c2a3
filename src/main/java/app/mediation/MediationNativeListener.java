/*
 * Callbacks a native mediation adapter makes over a native ad's life: load with a CustomNativeAd,
 * failure with an AdLoadError, open, click, close, impression and video setup. Every method takes
 * the reporting adapter first.
 */
package app.mediation;

import androidx.annotation.RecentlyNonNull;

import com.google.android.gms.ads.mediation.MediationNativeAdapter;

import ads.AdLoadError;
import nativead.CustomNativeAd;

@Deprecated
public interface MediationNativeListener
{

    /**
     * Unlike onNativeAdMapperLoaded, this load callback also carries a name string with the ad.
     */
    void onNativeAdLoaded(@RecentlyNonNull MediationNativeAdapter mediationNativeAdapter, @RecentlyNonNull CustomNativeAd nativeAd, @RecentlyNonNull String name);

    void onNativeAdClosed(@RecentlyNonNull MediationNativeAdapter mediationNativeAdapter);

    void onNativeAdMapperLoaded(@RecentlyNonNull MediationNativeAdapter mediationNativeAdapter, @RecentlyNonNull CustomNativeAd nativeAd);

    void onNativeAdOpened(@RecentlyNonNull MediationNativeAdapter mediationNativeAdapter);

    void onNativeAdClicked(@RecentlyNonNull MediationNativeAdapter mediationNativeAdapter);

    void onNativeAdFailedToLoad(@RecentlyNonNull MediationNativeAdapter mediationNativeAdapter, @RecentlyNonNull AdLoadError error);

    void onNativeAdVideoInitialized(@RecentlyNonNull MediationNativeAdapter mediationNativeAdapter, @RecentlyNonNull NativeAdVideo video);

    void onNativeAdImpression(@RecentlyNonNull MediationNativeAdapter mediationNativeAdapter);

}
