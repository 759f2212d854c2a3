// Stand-in for the ad SDK's entry point (renamed in the app's build); the ad service is not
// rebuilt, so neither call starts or keeps anything.
package m1;

import android.content.Context;

/** Takes the request configuration and the initialising call. */
public class o_2 {

    public static void b(s_2 requestConfiguration) {
    }

    public static void a(Context context) {
    }
}
