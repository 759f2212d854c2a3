package com.talrevo.goblen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class IzborSlikaActivityTest {

    /** Swipes the chooser to a group's page and returns that page's grid (rows, then the policy link). */
    static ViewGroup grid(IzborSlikaActivity activity, int group) {
        activity.viewPager.setCurrentItem(group, false);
        ShadowLooper.idleMainLooper();
        ViewGroup page = (ViewGroup) activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.container + ":" + group).getView();
        return (ViewGroup) ((ViewGroup) page.getChildAt(0)).getChildAt(0);
    }

    /** The cells of a group's page in grid order. */
    static List<FrameLayout> cells(IzborSlikaActivity activity, int group) {
        ViewGroup grid = grid(activity, group);
        List<FrameLayout> cells = new ArrayList<>();
        for (int r = 0; r < grid.getChildCount() - 1; r++) {
            ViewGroup row = (ViewGroup) grid.getChildAt(r);
            for (int c = 0; c < row.getChildCount(); c++) {
                cells.add((FrameLayout) row.getChildAt(c));
            }
        }
        return cells;
    }

    static String label(FrameLayout cell) {
        return ((TextView) cell.getChildAt(1)).getText().toString();
    }

    @Test
    public void chooserShowsTheGroupsAndOpensAPicture() {
        IzborSlikaActivity activity = Robolectric.buildActivity(IzborSlikaActivity.class).setup().get();
        PagerAdapter adapter = activity.viewPager.getAdapter();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            titles.add(adapter.getPageTitle(i).toString());
        }
        assertEquals(Arrays.asList("LANDSCAPES", "ANIMALS", "PLANTS", "FOOD & DRINKS", "ILLUSTRATIONS", "OTHER", "FOR KIDS"), titles);

        List<FrameLayout> landscapes = cells(activity, 0);
        assertEquals(4, landscapes.size());
        assertEquals("32 pixels", label(landscapes.get(0)));
        assertEquals(128, ((ImageView) landscapes.get(0).getChildAt(0)).getImageAlpha());
        assertEquals("480 pixels", label(landscapes.get(1)));
        assertEquals("560 pixels", label(landscapes.get(2)));
        assertEquals(0, landscapes.get(3).getChildCount());
        assertEquals("672 pixels", label(cells(activity, 5).get(0)));

        landscapes = cells(activity, 0);
        landscapes.get(1).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("grupa0slika1", started.getStringExtra("key"));
    }

    @Test
    public void aSavedBoardThatDoesNotFitIsDroppedAndThePictureShownFaded() {
        IzborSlikaActivity activity = Robolectric.buildActivity(IzborSlikaActivity.class).setup().get();
        SharedPreferences saved = activity.getSharedPreferences("preferenceSlike", 0);
        saved.edit().putString("SlikaTrenutnagrupa0slika0", "[[1, 2], [3, 4]]").apply();
        ImageView image = new ImageView(activity);
        IzborSlikaActivity.applyMask("grupa0slika0", activity, image);
        assertFalse(saved.contains("SlikaTrenutnagrupa0slika0"));
        assertEquals(128, image.getImageAlpha());
    }
}
