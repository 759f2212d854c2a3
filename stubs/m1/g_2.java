// Stand-in for the ad SDK's ad size (renamed in the app's build); the ad service is not rebuilt.
package m1;

import android.content.Context;

/** A banner's size: the height in dp that suits the width asked for. */
public class g_2 {
    private final int heightDp;

    private g_2(int heightDp) {
        this.heightDp = heightDp;
    }

    /** The banner size for a width in dp: 50 dp high below 468 dp, 60 below 728 dp, else 90. */
    public static g_2 c(Context context, int widthDp) {
        return new g_2(widthDp < 468 ? 50 : widthDp < 728 ? 60 : 90);
    }

    /** The height in pixels on this context's screen. */
    public int b(Context context) {
        return Math.round(heightDp * context.getResources().getDisplayMetrics().density);
    }
}
