/*
 * Drives IzborSlikaActivity, the picture chooser, under Robolectric: each test builds the
 * activity, swipes its ViewPager to a group and walks that page's view tree down to the picture
 * cells. The helpers grid, cells and label encode the tree's layout (rows of FrameLayout cells
 * with the policy link last; in each cell the image, the label and, for finished pictures, a third
 * view). MainActivityTest reuses these helpers, so a layout change must be mirrored here. Progress
 * and finished pictures are seeded through SharedPreferences before the chooser reads them.
 */
package com.talrevo.goblen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class IzborSlikaActivityTest {

    /** Swipes the chooser to a group's page and returns that page's grid (rows, then the policy link). */
    static ViewGroup grid(IzborSlikaActivity activity, int group) {
        // Jumping without animation and then draining the main looper lets the pager attach the
        // page's fragment and build its view before the lookup.
        activity.viewPager.setCurrentItem(group, false);
        ShadowLooper.idleMainLooper();
        // FragmentPagerAdapter tags each page fragment as android:switcher:<container
        // id>:<position>, so this tag finds the fragment for the group.
        ViewGroup page = (ViewGroup) activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.container + ":" + group).getView();
        // The grid sits two levels below the page's root view, as the first child of its first
        // child.
        return (ViewGroup) ((ViewGroup) page.getChildAt(0)).getChildAt(0);
    }

    /** The cells of a group's page in grid order. */
    static List<FrameLayout> cells(IzborSlikaActivity activity, int group) {
        ViewGroup grid = grid(activity, group);
        List<FrameLayout> cells = new ArrayList<>();
        // The loop stops one short of the child count because the last child is the privacy policy
        // link, not a row.
        for (int r = 0; r < grid.getChildCount() - 1; r++) {
            ViewGroup row = (ViewGroup) grid.getChildAt(r);
            for (int c = 0; c < row.getChildCount(); c++) {
                cells.add((FrameLayout) row.getChildAt(c));
            }
        }
        return cells;
    }

    static String label(FrameLayout cell) {
        // Child 0 of a cell is the picture and child 1 its text label.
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
        // The pager's titles, in page order, are the seven groups.
        assertEquals(Arrays.asList("LANDSCAPES", "ANIMALS", "PLANTS", "FOOD & DRINKS", "ILLUSTRATIONS", "OTHER", "FOR KIDS"), titles);

        List<FrameLayout> landscapes = cells(activity, 0);
        // Group 0 has three pictures but four cells; the fourth is a spare cell with no children.
        assertEquals(4, landscapes.size());
        // The label gives the picture's cell count, e.g. 32 for the 2 rows by 16 columns that
        // MainActivityTest finds for this picture; a picture not yet started is drawn at alpha 128
        // instead of the full 255.
        assertEquals("32 pixels", label(landscapes.get(0)));
        assertEquals(128, ((ImageView) landscapes.get(0).getChildAt(0)).getImageAlpha());
        assertEquals("480 pixels", label(landscapes.get(1)));
        assertEquals("560 pixels", label(landscapes.get(2)));
        assertEquals(0, landscapes.get(3).getChildCount());
        assertEquals("672 pixels", label(cells(activity, 5).get(0)));

        // The cells are fetched again because visiting page 5 can rebuild page 0, leaving the
        // earlier cell views detached.
        landscapes = cells(activity, 0);
        landscapes.get(1).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        // The tap is expected to start MainActivity with the picture's field name as the key
        // extra.
        assertEquals("grupa0slika1", started.getStringExtra("key"));
    }

    @Test
    public void aSavedBoardThatDoesNotFitIsDroppedAndThePictureShownFaded() {
        IzborSlikaActivity activity = Robolectric.buildActivity(IzborSlikaActivity.class).setup().get();
        SharedPreferences saved = activity.getSharedPreferences("preferenceSlike", 0);
        // A saved board is stored as nested lists under SlikaTrenutna plus the picture name; this
        // 2 by 2 board does not match the picture's size, so applyMask is expected to delete the
        // entry and fade the picture as if never started.
        saved.edit().putString("SlikaTrenutnagrupa0slika0", "[[1, 2], [3, 4]]").apply();
        ImageView image = new ImageView(activity);
        IzborSlikaActivity.applyMask("grupa0slika0", activity, image);
        assertFalse(saved.contains("SlikaTrenutnagrupa0slika0"));
        assertEquals(128, image.getImageAlpha());
    }

    @Test
    public void aFinishedPictureIsViewedWholeAndShared() {
        // The finished set is written to the default preferences before the activity is built, so
        // the chooser sees grupa0slika1 as finished when it lays out the cells.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putStringSet("zavrseneSlike", Collections.singleton("grupa0slika1")).apply();
        IzborSlikaActivity activity = Robolectric.buildActivity(IzborSlikaActivity.class).setup().get();
        FrameLayout cell = cells(activity, 0).get(1);
        // Child 2 exists only on finished cells; tapping it should open a dialog showing the whole
        // picture with a visible share button.
        cell.getChildAt(2).performClick();
        Dialog whole = ShadowDialog.getLatestDialog();
        assertTrue(whole.isShowing());
        assertNotNull(((ImageView) whole.findViewById(R.id.celaSlika)).getDrawable());
        View share = whole.findViewById(R.id.shareView);
        assertEquals(View.VISIBLE, share.getVisibility());
        share.performClick();

        // Sharing is expected to write the picture to shareimage.png in the external cache
        // directory, then start a chooser around an ACTION_SEND intent whose stream is a content
        // URI from the app's file provider, with text and subject from string resources.
        File written = new File(activity.getExternalCacheDir(), "shareimage.png");
        assertTrue(written.length() > 0);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        assertEquals("com.talrevo.goblen.provider", stream.getAuthority());
        assertEquals(activity.getString(R.string.TextToShare), send.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(activity.getString(R.string.SubjectToShare), send.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void thePrivacyPolicyLinkOpensThePolicyAndItsMailtoLinkAnEmailChooser() {
        IzborSlikaActivity activity = Robolectric.buildActivity(IzborSlikaActivity.class).setup().get();
        // The grid's last child is the policy link; tapping it should show an alert dialog whose
        // view is a WebView loaded with the policy page.
        ViewGroup grid = grid(activity, 3);
        grid.getChildAt(grid.getChildCount() - 1).performClick();
        WebView policy = (WebView) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
        assertEquals("https://privacy-policy.example/app", shadowOf(policy).getLastLoadedUrl());
        // The WebView's client claims mailto links by returning true and instead starts a chooser
        // around an ACTION_SENDTO intent to the link's recipient with a fixed subject.
        assertTrue(shadowOf(policy).getWebViewClient().shouldOverrideUrlLoading(policy, "mailto:privacy@example.com"));
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, email.getAction());
        assertEquals("privacy@example.com", email.getData().getSchemeSpecificPart());
        assertEquals("Privacy Policy from Goblen", email.getStringExtra(Intent.EXTRA_SUBJECT));
    }
}
