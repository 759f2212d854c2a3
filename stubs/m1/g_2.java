// Stand-in for the ad SDK's ad size (renamed in the app's build); the ad service is not rebuilt.
package m1;

import android.content.Context;

/** A banner's size in dp: the width asked for, and a height that suits that width. */
public class g_2 {
    private final int widthDp;
    private final int heightDp;

    private g_2(int widthDp, int heightDp) {
        this.widthDp = widthDp;
        this.heightDp = heightDp;
    }

    /** The banner size for a width in dp: 50 dp high below 468 dp, 60 below 728 dp, else 90. */
    public static g_2 c(Context context, int widthDp) {
        return new g_2(widthDp, widthDp < 468 ? 50 : widthDp < 728 ? 60 : 90);
    }

    /** The height in pixels on this context's screen. */
    public int b(Context context) {
        return Math.round(heightDp * context.getResources().getDisplayMetrics().density);
    }
}
