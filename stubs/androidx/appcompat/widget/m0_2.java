// Stand-in for AppCompat's renamed internal resource manager; it hands on to AppCompatResources.
package androidx.appcompat.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.appcompat.content.res.AppCompatResources;

/** Resolves drawables the way AppCompat does. */
public final class m0_2 {
    private static m0_2 instance;

    public static synchronized m0_2 h() {
        if (instance == null) {
            instance = new m0_2();
        }
        return instance;
    }

    public Drawable j(Context context, int resId) {
        return AppCompatResources.getDrawable(context, resId);
    }
}
