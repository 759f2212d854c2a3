package com.talrevo.goblen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import app.grid.PuzzleBoardView;
import m1.i_2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLegacyCanvas;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private ActivityController<IzborSlikaActivity> chooser;
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private PuzzleBoardView board;

    /** Starts the chooser, taps a picture's cell and opens the MainActivity that the tap asks for. */
    private MainActivity open(int group, int cell) {
        if (chooser == null) {
            chooser = Robolectric.buildActivity(IzborSlikaActivity.class).setup();
        }
        IzborSlikaActivityTest.cells(chooser.get(), group).get(cell).performClick();
        chooser.pause();
        controller = Robolectric.buildActivity(MainActivity.class, shadowOf(chooser.get()).getNextStartedActivity()).setup();
        activity = controller.get();
        board = activity.paletteGrid;
        return activity;
    }

    /** Leaves the picture and goes back to the chooser. */
    private void close() {
        controller.pause().stop().destroy();
        chooser.resume();
    }

    private static int rows() {
        return MainActivity.boje.length;
    }

    private static int columns() {
        return MainActivity.boje[0].length;
    }

    /** The size of a cell on the unzoomed board. */
    private float cellSize() {
        return Math.min((float) board.getHeight() / rows(), (float) board.getWidth() / columns());
    }

    private float[] centreOf(int column, int row) {
        float size = cellSize();
        return new float[] {(board.getWidth() - (int) (size * columns())) / 2f + (column + 0.5f) * size,
                (board.getHeight() - (int) (size * rows())) / 2f + (row + 0.5f) * size};
    }

    private void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        board.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    private void tap(float x, float y) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        touch(MotionEvent.ACTION_UP, x, y);
    }

    /** Taps a cell of the unzoomed board, then the thumbnail, which zooms out again. */
    private void tapCell(int column, int row) {
        float[] centre = centreOf(column, row);
        tap(centre[0], centre[1]);
        MainActivity.slikica.performClick();
    }

    private TextView box(int index) {
        return (TextView) ((TableRow) ((TableLayout) activity.findViewById(R.id.table)).getChildAt(index / 8)).getChildAt(index % 8);
    }

    /** The texts that the board draws: letters, marks and counters. */
    private List<String> drawnTexts() {
        Canvas canvas = new Canvas(Bitmap.createBitmap(board.getWidth(), board.getHeight(), Bitmap.Config.ARGB_8888));
        board.draw(canvas);
        ShadowLegacyCanvas shadow = Shadow.extract(canvas);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < shadow.getTextHistoryCount(); i++) {
            texts.add(shadow.getDrawnTextEvent(i).text);
        }
        return texts;
    }

    /** The width of the viewport outline on the thumbnail, as the board last drew it. */
    private float outlineWidth() {
        drawnTexts();
        return PuzzleBoardView.viewRight - PuzzleBoardView.viewLeft;
    }

    /** The board saved for a picture, read back as the chooser reads it: [column][row]. */
    private int[][] saved(String name) {
        controller.pause();
        IzborSlikaActivity.applyMask(name, activity, new ImageView(activity));
        controller.resume();
        return IzborSlikaActivity.mask;
    }

    private static int[] cellOf(int colour) {
        for (int row = 0; row < rows(); row++) {
            for (int column = 0; column < columns(); column++) {
                if (MainActivity.boje[row][column] == colour) {
                    return new int[] {column, row};
                }
            }
        }
        return null;
    }

    @Test
    public void openingAPictureShowsItsBoardPaletteAndThumbnail() {
        open(0, 0);
        assertEquals(2, rows());
        assertEquals(16, columns());
        assertEquals(board.getWidth() / 4, MainActivity.slikica.getWidth());
        assertEquals(MainActivity.slikica.getWidth() * 2 / 16, MainActivity.slikica.getHeight());
        List<String> letters = new ArrayList<>();
        for (int i = 0; i < 32; i++) {
            assertEquals(activity.imenaBoja[i], box(i).getText().toString());
            letters.add(MainActivity.slova[cellOf(MainActivity.paleta[i])[1]][cellOf(MainActivity.paleta[i])[0]]);
        }
        assertEquals(java.util.Arrays.asList(activity.imenaBoja), letters);
        assertTrue(drawnTexts().containsAll(letters));
    }

    @Test
    public void theSpareCellClosesAgainAndSavesNothing() {
        open(2, 1);
        assertTrue(activity.isFinishing());
        close();
        assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("preferenceSlike", 0).getAll().isEmpty());
        assertTrue(IzborSlikaActivity.zavrseneSlike.isEmpty());
    }

    @Test
    public void aChosenColourIsHighlightedAndComesBack() {
        open(0, 1);
        box(5).performClick();
        assertEquals(MainActivity.paleta[5], board.selectedColor);
        assertEquals(MainActivity.paleta[5], MainActivity.fab.getBackgroundTintList().getDefaultColor());
        assertEquals(activity.getResources().getColor(R.color.colorAccent), box(5).getCurrentTextColor());
        assertNotEquals(activity.getResources().getColor(R.color.colorAccent), box(6).getCurrentTextColor());
        int cells = 0;
        for (int[] row : MainActivity.boje) {
            for (int colour : row) {
                cells += colour == MainActivity.paleta[5] ? 1 : 0;
            }
        }
        assertTrue(drawnTexts().contains(String.valueOf(cells)));
        close();
        open(0, 1);
        assertEquals(MainActivity.paleta[5], board.selectedColor);
    }

    /** Where a cell's centre is on the zoomed board, worked out from the viewport outline. */
    private float[] zoomedCentreOf(int column, int row) {
        float zoom = board.getWidth() / 4f / outlineWidth();
        float margin = 8 * activity.getResources().getDisplayMetrics().density;
        return new float[] {((column + 0.5f) * cellSize() + (margin - PuzzleBoardView.viewLeft) * 4) * zoom,
                ((row + 0.5f) * cellSize() + (margin - PuzzleBoardView.viewTop) * 4) * zoom};
    }

    @Test
    public void aTapZoomsInAndTouchesPaintWithMistakesFlagged() {
        open(0, 1);
        int wrong = MainActivity.paleta[0] == MainActivity.boje[3][3] ? 1 : 0;
        box(wrong).performClick();
        float width = outlineWidth();
        float[] centre = centreOf(3, 3);
        tap(centre[0], centre[1]);
        assertTrue(outlineWidth() < width);
        assertEquals(0, count(saved("grupa0slika1")));
        centre = zoomedCentreOf(3, 3);
        tap(centre[0], centre[1]);
        int[][] painted = saved("grupa0slika1");
        assertEquals(1, count(painted));
        assertEquals(MainActivity.paleta[wrong], painted[3][3]);
        assertEquals("Mistake!", ShadowToast.getTextOfLatestToast());
        assertEquals(400, shadowOf(RuntimeEnvironment.getApplication().getSystemService(Vibrator.class)).getMilliseconds());
    }

    @Test
    public void aColourWhoseCellsAreAllRightIsChecked() {
        open(0, 0);
        box(7).performClick();
        int[] cell = cellOf(MainActivity.paleta[7]);
        tapCell(cell[0], cell[1]);
        assertNull(ShadowToast.getTextOfLatestToast());
        assertEquals(MainActivity.paleta[7], saved("grupa0slika0")[cell[0]][cell[1]]);
        box(8).performClick();
        assertEquals("\u2713", box(7).getText().toString());
        assertEquals(activity.imenaBoja[8], box(8).getText().toString());
    }

    private static int count(int[][] grid) {
        int filled = 0;
        for (int[] column : grid) {
            for (int value : column) {
                filled += value != 0 ? 1 : 0;
            }
        }
        return filled;
    }

    private static int[] firstPainted(int[][] grid) {
        for (int column = 0; column < grid.length; column++) {
            for (int row = 0; row < grid[column].length; row++) {
                if (grid[column][row] != 0) {
                    return new int[] {column, row};
                }
            }
        }
        return null;
    }
}
