/*
 * Callbacks a banner mediation adapter makes to report load success or an AdLoadError failure,
 * opening, closing and impressions; each passes the adapter that raised it first.
 */
package app.mediation;

import androidx.annotation.RecentlyNonNull;

import com.google.android.gms.ads.mediation.MediationBannerAdapter;

import ads.AdLoadError;

@Deprecated
public interface MediationBannerListener
{
    void onAdLoaded(@RecentlyNonNull MediationBannerAdapter mediationBannerAdapter);

    void onAdClosed(@RecentlyNonNull MediationBannerAdapter mediationBannerAdapter);

    void onAdFailedToLoad(@RecentlyNonNull MediationBannerAdapter mediationBannerAdapter, @RecentlyNonNull AdLoadError error);

    void onAdOpened(@RecentlyNonNull MediationBannerAdapter mediationBannerAdapter);

    void onAdImpression(@RecentlyNonNull MediationBannerAdapter mediationBannerAdapter);

    /**
     * Carries an app event's name and data strings along with the adapter.
     */
    void onAppEvent(@RecentlyNonNull MediationBannerAdapter mediationBannerAdapter, @RecentlyNonNull String name, @RecentlyNonNull String data);
}
