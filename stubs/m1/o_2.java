// Stand-in for the ad SDK's entry point (renamed in the app's build); the ad service is not
// rebuilt, so initialising it starts nothing.
package m1;

import android.content.Context;

/** Keeps the request configuration and whether the SDK was initialised. */
public class o_2 {
    private static s_2 configuration;
    private static boolean initialized;

    public static void b(s_2 requestConfiguration) {
        configuration = requestConfiguration;
    }

    public static void a(Context context) {
        initialized = true;
    }
}
