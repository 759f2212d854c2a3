/*
 * Starts the app through the package manager's launch intent, so whichever activity the manifest
 * names as launcher is built, then steps its ViewPager page by page and prints one line per page.
 * It expects that activity to be a FragmentActivity with a pager at R.id.container. It reads each
 * page's grid the same way IzborSlikaActivityTest does, so both must change along with the layout.
 */
package com.talrevo.goblen;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * Starts the app as its host does, by the manifest's launcher activity, under Robolectric, and
 * prints what each page of the picture chooser shows. Run it with: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The class named in the launch intent's component is loaded by reflection and checked to
        // be an Activity before Robolectric builds it with that intent.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        FragmentActivity activity = (FragmentActivity) Robolectric.buildActivity(launcher, launch).setup().get();
        System.out.println("Started " + launcher.getSimpleName() + " (" + context.getString(R.string.app_name) + ")");
        ViewPager pager = activity.findViewById(R.id.container);
        for (int page = 0; page < pager.getAdapter().getCount(); page++) {
            // Each page is selected without animation and the looper drained, so its fragment's
            // view exists before the lookup by the FragmentPagerAdapter tag.
            pager.setCurrentItem(page, false);
            ShadowLooper.idleMainLooper();
            ViewGroup grid = (ViewGroup) ((ViewGroup) ((ViewGroup) activity.getSupportFragmentManager()
                    .findFragmentByTag("android:switcher:" + R.id.container + ":" + page).getView()).getChildAt(0)).getChildAt(0);
            StringBuilder shown = new StringBuilder(pager.getAdapter().getPageTitle(page) + ":");
            for (int row = 0; row < grid.getChildCount(); row++) {
                // A grid child that is not a ViewGroup is taken as a text view, the policy link,
                // and printed after a bar.
                if (!(grid.getChildAt(row) instanceof ViewGroup)) {
                    shown.append(" | ").append(((TextView) grid.getChildAt(row)).getText());
                    continue;
                }
                ViewGroup cells = (ViewGroup) grid.getChildAt(row);
                for (int cell = 0; cell < cells.getChildCount(); cell++) {
                    ViewGroup frame = (ViewGroup) cells.getChildAt(cell);
                    // A cell with no children is printed as a spare cell; otherwise child 1 is its
                    // label, and a third child marks it finished, e.g. [32 pixels, finished].
                    shown.append(frame.getChildCount() == 0 ? " [spare cell]"
                            : " [" + ((TextView) frame.getChildAt(1)).getText() + (frame.getChildCount() > 2 ? ", finished" : "") + "]");
                }
            }
            System.out.println(shown);
        }
    }
}
