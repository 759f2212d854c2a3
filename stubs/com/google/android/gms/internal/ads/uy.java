// Stand-in for the ad SDK's video controller (renamed in the app's build); the ad service is not
// rebuilt.
package com.google.android.gms.internal.ads;

/** The video controller that VideoControllerProvider hands out. */
public class uy {
}
