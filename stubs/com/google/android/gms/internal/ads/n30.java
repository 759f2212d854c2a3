// Stand-in for the ad SDK's native ad options (renamed in the app's build); the ad service is not
// rebuilt.
package com.google.android.gms.internal.ads;

/** The options object that MediationAdapterRequest carries. */
public class n30 {
}
