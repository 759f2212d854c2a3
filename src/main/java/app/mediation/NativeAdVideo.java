package app.mediation;

/**
 * The video of a native ad, handed to MediationNativeListener.onNativeAdVideoInitialized once the
 * adapter has set it up.
 */
public class NativeAdVideo
{
}
