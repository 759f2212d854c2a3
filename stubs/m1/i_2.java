// Stand-in for the ad SDK's banner view (renamed in the app's build); the ad service is not rebuilt.
package m1;

import android.content.Context;

/** The banner view that MainActivity puts in its banner container. */
public class i_2 extends k_2 {
    public i_2(Context context) {
        super(context);
    }
}
