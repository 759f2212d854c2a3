/*
 * Plays pictures in MainActivity the way a user reaches them: a chooser is built once per test,
 * one of its cells is tapped, and the intent the tap started opens MainActivity; close tears the
 * picture down and resumes the same chooser. Touches are sent to the PuzzleBoardView as synthetic
 * MotionEvents. Results are read from the static fields the activities leave behind (boje, paleta,
 * slikica, mask, viewLeft and others), from the texts the board draws on an offscreen canvas, and
 * from the saved board as the chooser reads it. The centreOf and tapCell helpers assume the board
 * is unzoomed; zoomedCentreOf works out positions once it is zoomed.
 */
package com.talrevo.goblen;

import static org.junit.Assert.assertArrayEquals;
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
import com.google.android.gms.ads.AdView;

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
        // The chooser is created only once per test, so close can resume the same instance and a
        // later open starts from it.
        if (chooser == null) {
            chooser = Robolectric.buildActivity(IzborSlikaActivity.class).setup();
        }
        IzborSlikaActivityTest.cells(chooser.get(), group).get(cell).performClick();
        // Pausing the chooser before building MainActivity follows Android's order when one
        // activity starts another.
        chooser.pause();
        controller = Robolectric.buildActivity(MainActivity.class, shadowOf(chooser.get()).getNextStartedActivity()).setup();
        activity = controller.get();
        board = activity.puzzleBoard;
        return activity;
    }

    /** Leaves the picture and goes back to the chooser. */
    private void close() {
        // Running pause, stop and destroy completes the picture's teardown before the chooser
        // resumes, so later checks see what leaving the picture stored.
        controller.pause().stop().destroy();
        chooser.resume();
    }

    private static int rows() {
        // boje is indexed [row][column], so its length is the row count and a row's length is the
        // column count; the saved board from saved() is the other way round, [column][row].
        return MainActivity.boje.length;
    }

    private static int columns() {
        return MainActivity.boje[0].length;
    }

    /** The size of a cell on the unzoomed board. */
    private float cellSize() {
        // Cells are square and sized by the tighter dimension; e.g. an 800 by 200 board with 2
        // rows and 16 columns gives min(200 / 2, 800 / 16) = 50.
        return Math.min((float) board.getHeight() / rows(), (float) board.getWidth() / columns());
    }

    private float[] centreOf(int column, int row) {
        float size = cellSize();
        // The grid is centred by splitting the spare width and height evenly; with the numbers
        // above the grid is 800 by 100, so column 3, row 1 has its centre at x = 0 + 3.5 * 50 =
        // 175 and y = 50 + 1.5 * 50 = 125.
        return new float[] {(board.getWidth() - (int) (size * columns())) / 2f + (column + 0.5f) * size,
                (board.getHeight() - (int) (size * rows())) / 2f + (row + 0.5f) * size};
    }

    private void tap(float[] point) {
        // A down and an up at the same point, with nothing in between, make a tap.
        touch(MotionEvent.ACTION_DOWN, point);
        touch(MotionEvent.ACTION_UP, point);
    }

    /** Taps a cell of the unzoomed board, then the thumbnail, which zooms out again. */
    private void tapCell(int column, int row) {
        tap(centreOf(column, row));
        // Clicking the thumbnail zooms the board back out, so the next tapCell can again use
        // unzoomed coordinates.
        MainActivity.slikica.performClick();
    }

    /** Chooses palette box k and paints the cell of its colour; returns that cell. */
    private int[] paintRight(int k) {
        box(k).performClick();
        // cellOf returns the first cell of that colour, scanning row by row, so only that one cell
        // is painted.
        int[] cell = cellOf(MainActivity.paleta[k]);
        tapCell(cell[0], cell[1]);
        return cell;
    }

    private TextView box(int index) {
        // The palette table holds 8 boxes per row; e.g. box 13 is in row 1, column 5.
        return (TextView) ((TableRow) ((TableLayout) activity.findViewById(R.id.table)).getChildAt(index / 8)).getChildAt(index % 8);
    }

    /** The texts that the board draws: letters, marks and counters. */
    private List<String> drawnTexts() {
        return drawnTexts(false);
    }

    /** The counter in the board's bottom-left corner: cells missing, or wrong marks when erasing. */
    private String counter() {
        return drawnTexts(true).get(0);
    }

    private List<String> drawnTexts(boolean counterOnly) {
        // Drawing into a fresh bitmap runs the board's draw code, and Robolectric's shadow canvas
        // records each drawText call with its text and position.
        Canvas canvas = new Canvas(Bitmap.createBitmap(board.getWidth(), board.getHeight(), Bitmap.Config.ARGB_8888));
        board.draw(canvas);
        ShadowLegacyCanvas shadow = Shadow.extract(canvas);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < shadow.getTextHistoryCount(); i++) {
            // counter() takes the first text drawn at x = 20, so it depends on the board drawing
            // its counter at that position.
            if (!counterOnly || shadow.getDrawnTextEvent(i).x == 20) {
                texts.add(shadow.getDrawnTextEvent(i).text);
            }
        }
        return texts;
    }

    /** The width of the viewport outline on the thumbnail, as the board last drew it. */
    private float outlineWidth() {
        // The board is drawn first because viewLeft and viewRight are static fields holding the
        // outline from the last draw.
        drawnTexts();
        return PuzzleBoardView.viewRight - PuzzleBoardView.viewLeft;
    }

    /** The board saved for a picture, read back as the chooser reads it: [column][row]. */
    private int[][] saved(String name) {
        // Pausing and resuming around the read follows leaving and returning, so the read sees the
        // board as the chooser would find it; mask holds it as [column][row], with 0 for unpainted
        // cells.
        controller.pause();
        IzborSlikaActivity.applyMask(name, activity, new ImageView(activity));
        controller.resume();
        return IzborSlikaActivity.mask;
    }

    private static int[] cellOf(int colour) {
        for (int row = 0; row < rows(); row++) {
            for (int column = 0; column < columns(); column++) {
                // Returns {column, row} of the first match, or null when no cell has the colour.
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
        // grupa0slika0 is 2 rows by 16 columns, 32 cells, and its palette also has 32 colours.
        assertEquals(2, rows());
        assertEquals(16, columns());
        // The thumbnail is a quarter of the board's width and keeps the picture's proportions, so
        // its height is its width times 2 rows over 16 columns.
        assertEquals(board.getWidth() / 4, MainActivity.slikica.getWidth());
        assertEquals(MainActivity.slikica.getWidth() * 2 / 16, MainActivity.slikica.getHeight());
        List<String> letters = new ArrayList<>();
        for (int i = 0; i < 32; i++) {
            assertEquals(activity.imenaBoja[i], box(i).getText().toString());
            // For each palette colour, the letter in the first cell of that colour must be that
            // colour's name in imenaBoja, and the board must draw all those letters.
            letters.add(MainActivity.slova[cellOf(MainActivity.paleta[i])[1]][cellOf(MainActivity.paleta[i])[0]]);
        }
        assertEquals(java.util.Arrays.asList(activity.imenaBoja), letters);
        assertTrue(drawnTexts().containsAll(letters));
    }

    @Test
    public void theSpareCellClosesAgainAndSavesNothing() {
        // Group 2 holds one picture, so cell 1 is its spare cell; the MainActivity opened from it
        // is expected to finish at once and to save nothing or mark nothing finished.
        open(2, 1);
        assertTrue(activity.isFinishing());
        close();
        assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("preferenceSlike", 0).getAll().isEmpty());
        assertTrue(IzborSlikaActivity.zavrseneSlike.isEmpty());
    }

    @Test
    public void aChosenColourIsHighlightedAndComesBack() {
        open(0, 1);
        // Choosing box 5 should select its colour on the board, tint the fab with it and give the
        // box the accent text colour, while other boxes keep a different one.
        box(5).performClick();
        assertEquals(MainActivity.paleta[5], board.selectedColor);
        assertEquals(MainActivity.paleta[5], MainActivity.fab.getBackgroundTintList().getDefaultColor());
        assertEquals(activity.getResources().getColor(R.color.colorAccent), box(5).getCurrentTextColor());
        assertNotEquals(activity.getResources().getColor(R.color.colorAccent), box(6).getCurrentTextColor());
        // With nothing painted, the counter shows every cell of the selected colour as still to
        // paint.
        int cells = 0;
        for (int[] row : MainActivity.boje) {
            for (int colour : row) {
                cells += colour == MainActivity.paleta[5] ? 1 : 0;
            }
        }
        assertEquals(String.valueOf(cells), counter());
        close();
        // After closing and reopening the same picture, the selection must come back.
        open(0, 1);
        assertEquals(MainActivity.paleta[5], board.selectedColor);
    }

    /** Where a cell's centre is on the zoomed board, worked out from the viewport outline. */
    private float[] zoomedCentreOf(int column, int row) {
        // The thumbnail is a quarter of the board's width, so zoom is that quarter over the
        // outline's width; e.g. an 800 px board, a 200 px thumbnail and a 100 px outline give 2.
        // The outline's left and top, less the 8 dp margin and scaled by 4 to board units, give
        // the corner of the viewport, which is subtracted before scaling.
        float zoom = board.getWidth() / 4f / outlineWidth();
        float margin = 8 * activity.getResources().getDisplayMetrics().density;
        return new float[] {((column + 0.5f) * cellSize() + (margin - PuzzleBoardView.viewLeft) * 4) * zoom,
                ((row + 0.5f) * cellSize() + (margin - PuzzleBoardView.viewTop) * 4) * zoom};
    }

    @Test
    public void aTapZoomsInAndTouchesPaintWithMistakesFlagged() {
        open(0, 1);
        // Uses box 0, or box 1 when colour 0 is the one that row 3, column 3 needs, so the paint
        // is a mistake.
        int wrong = MainActivity.paleta[0] == MainActivity.boje[3][3] ? 1 : 0;
        box(wrong).performClick();
        float width = outlineWidth();
        float[] centre = centreOf(3, 3);
        // On the unzoomed board a tap only zooms in: the outline shrinks and nothing is painted.
        tap(centre);
        assertTrue(outlineWidth() < width);
        assertEquals(0, count(saved("grupa0slika1")));
        // The second tap, at the cell's zoomed position, paints it with the wrong colour, which is
        // still saved; the mistake is flagged by a toast and a 400 ms vibration.
        centre = zoomedCentreOf(3, 3);
        tap(centre);
        int[][] painted = saved("grupa0slika1");
        assertEquals(1, count(painted));
        assertEquals(MainActivity.paleta[wrong], painted[3][3]);
        assertEquals("Mistake!", ShadowToast.getTextOfLatestToast());
        assertEquals(400, shadowOf(RuntimeEnvironment.getApplication().getSystemService(Vibrator.class)).getMilliseconds());
    }

    @Test
    public void aColourWhoseCellsAreAllRightIsChecked() {
        open(0, 0);
        // Each colour has exactly one cell in this picture (32 colours fill 32 cells), so painting
        // colour 7 right completes it; once another box is chosen, box 7 shows a check mark while
        // box 8 keeps its name.
        int[] cell = paintRight(7);
        assertNull(ShadowToast.getTextOfLatestToast());
        assertEquals(MainActivity.paleta[7], saved("grupa0slika0")[cell[0]][cell[1]]);
        box(8).performClick();
        assertEquals("\u2713", box(7).getText().toString());
        assertEquals(activity.imenaBoja[8], box(8).getText().toString());
    }

    @Test
    public void theFabTogglesTheEraser() {
        open(0, 0);
        int[] right = paintRight(7);
        int[] wrong = cellOf(MainActivity.paleta[8]);
        // Painting colour 8's cell with colour 7 is a wrong mark; the counter reads 31 to go
        // because only the right cell counts.
        tapCell(wrong[0], wrong[1]);
        assertTrue(drawnTexts().contains("31 to go"));
        // The fab switches to the eraser, with selectedColor 0, and the counter then shows wrong
        // marks, as a number followed by !.
        MainActivity.fab.performClick();
        assertEquals(0, board.selectedColor);
        assertEquals("1 !", counter());
        // Erasing the wrong cell sets it to 0 in the saved board and leaves the right one painted.
        tapCell(wrong[0], wrong[1]);
        assertEquals("0 !", counter());
        int[][] painted = saved("grupa0slika0");
        assertEquals(0, painted[wrong[0]][wrong[1]]);
        assertEquals(MainActivity.paleta[7], painted[right[0]][right[1]]);
        // A second fab click leaves the eraser and restores the colour chosen before.
        MainActivity.fab.performClick();
        assertEquals(MainActivity.paleta[7], board.selectedColor);
    }

    private void touch(int action, float[]... points) {
        // Builds one pointer per point with ids 0, 1, … in order, so a second point is pointer 1,
        // and sends the event straight to the board with the current uptime as both down time and
        // event time.
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[points.length];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[points.length];
        for (int i = 0; i < points.length; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = points[i][0];
            coords[i].y = points[i][1];
        }
        long now = SystemClock.uptimeMillis();
        board.dispatchTouchEvent(MotionEvent.obtain(now, now, action, points.length, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    @Test
    public void pinchZoomsALongPressPansAndUndoesItsStrokeAndTheThumbnailResets() {
        open(0, 1);
        float full = outlineWidth();
        // At first no to go counter is drawn.
        assertFalse(drawnTexts().toString().contains("to go"));
        float x = board.getWidth() / 2f;
        float y = board.getHeight() / 2f;
        touch(MotionEvent.ACTION_DOWN, new float[] {x - 10, y});
        // ACTION_POINTER_DOWN for index 1 adds the second finger; each of the ten moves spreads
        // the fingers 8 px further on each side, from 20 px apart to 180 px, and the two ups end
        // the pinch.
        touch(MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, new float[] {x - 10, y}, new float[] {x + 10, y});
        for (int step = 1; step <= 10; step++) {
            touch(MotionEvent.ACTION_MOVE, new float[] {x - 10 - 8 * step, y}, new float[] {x + 10 + 8 * step, y});
        }
        touch(MotionEvent.ACTION_POINTER_UP | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, new float[] {x - 90, y}, new float[] {x + 90, y});
        touch(MotionEvent.ACTION_UP, new float[] {x - 90, y});
        float zoomed = outlineWidth();
        assertTrue(zoomed < full);

        // Finds the palette box whose colour row 3, column 3 needs, so a touch there paints it
        // right.
        int k = 0;
        while (MainActivity.paleta[k] != MainActivity.boje[3][3]) {
            k++;
        }
        box(k).performClick();
        String missing = counter();
        float[] centre = zoomedCentreOf(3, 3);
        // A single ACTION_DOWN on the zoomed cell paints at once, so the counter drops by one
        // before the finger lifts.
        touch(MotionEvent.ACTION_DOWN, centre);
        assertEquals(String.valueOf(Integer.parseInt(missing) - 1), counter());
        // Holding still for a second makes a long press, signalled by a 50 ms vibration.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(50, shadowOf(RuntimeEnvironment.getApplication().getSystemService(Vibrator.class)).getMilliseconds());
        float left = PuzzleBoardView.viewLeft;
        // Moving 40 px right and lifting then pans the view (viewLeft goes down) and undoes the
        // stroke: the counter is back and nothing was saved.
        touch(MotionEvent.ACTION_MOVE, new float[] {centre[0] + 40, centre[1]});
        touch(MotionEvent.ACTION_UP, new float[] {centre[0] + 40, centre[1]});
        assertEquals(missing, counter());
        assertTrue(PuzzleBoardView.viewLeft < left);
        assertEquals(0, count(saved("grupa0slika1")));

        // Tapping the thumbnail resets the outline to its full width.
        MainActivity.slikica.performClick();
        assertEquals(full, outlineWidth(), 0.01f);
    }

    @Test
    public void progressIsKeptAndShownInTheChooser() {
        // After one right cell and a return to the chooser, the cell is drawn at full alpha 255
        // instead of 128, mask holds exactly that one painted cell, and reopening loads it back.
        open(0, 0);
        int[] right = paintRight(7);
        close();
        FrameLayout cell = IzborSlikaActivityTest.cells(chooser.get(), 0).get(0);
        assertEquals(255, ((ImageView) cell.getChildAt(0)).getImageAlpha());
        assertEquals(MainActivity.paleta[7], IzborSlikaActivity.mask[right[0]][right[1]]);
        assertEquals(1, count(IzborSlikaActivity.mask));
        open(0, 0);
        assertEquals(MainActivity.paleta[7], saved("grupa0slika0")[right[0]][right[1]]);
    }

    @Test
    public void finishingAPictureShowsItWholeAndMarksItInTheChooser() {
        open(0, 0);
        // Painting each of the 32 colours right completes the picture.
        for (int k = 0; k < 32; k++) {
            paintRight(k);
        }
        // Completion adds the picture to the finished set and animates the thumbnail; after two
        // seconds the full picture view is attached to frame and the thumbnail hidden, and
        // clicking that view removes it.
        assertTrue(IzborSlikaActivity.zavrseneSlike.contains("grupa0slika0"));
        assertNotNull(MainActivity.slikica.getAnimation());
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(MainActivity.frame, MainActivity.slikaZoom.getParent());
        assertEquals(View.INVISIBLE, MainActivity.slikica.getVisibility());
        MainActivity.slikaZoom.performClick();
        assertNull(MainActivity.slikaZoom.getParent());
        close();
        // Back in the chooser, the finished cell has a third child, the one IzborSlikaActivityTest
        // taps to view the whole picture.
        assertEquals(3, IzborSlikaActivityTest.cells(chooser.get(), 0).get(0).getChildCount());
    }

    @Test
    @Config(qualifiers = "w500dp")
    public void theBannerTakesTheHeightTheChooserSaved() {
        open(0, 0);
        FrameLayout container = activity.findViewById(R.id.bannerAdContainer);
        assertEquals(60, container.getHeight());
        assertNotNull(((AdView) container.getChildAt(0)).loadedRequest);
    }

    @Test
    public void removeDuplicatesKeepsEachColourOnceMovingTheLastIntoGaps() {
        // For {5, 5, 7, 9}, the duplicate 5 at index 1 is replaced by the last element, 9, and the
        // array shortened to {5, 9, 7}, so order is not kept.
        assertArrayEquals(new int[] {5, 9, 7}, MainActivity.removeDuplicates(new int[] {5, 5, 7, 9}));
        assertArrayEquals(new int[] {1, 2}, MainActivity.removeDuplicates(new int[] {1, 1, 1, 2}));
    }

    /**
     * Counts nonzero entries, 0 meaning an unpainted cell.
     */
    private static int count(int[][] grid) {
        int filled = 0;
        for (int[] column : grid) {
            for (int value : column) {
                filled += value != 0 ? 1 : 0;
            }
        }
        return filled;
    }

    /**
     * Returns {column, row} of the first nonzero entry, scanning column by column, or null when
     * there is none.
     */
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
