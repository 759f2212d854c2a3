/*
 * Draws and edits a paint-by-number board by comparing the player's colours in userGrid with the
 * target colours and labels held in MainActivity. Touch-down snapshots userGrid to
 * SharedPreferences and moves paint or pan. Release either restores that snapshot or reports new
 * mistakes. Each edit reruns updateCounts, which feeds the on-screen counters and completion
 * tracking. clampOffsets runs on every draw; it bounds the pan, picks the visible cell range and
 * publishes the static rectangle that ViewportHighlightView draws. imageName should be set before
 * the grid size, since each size change reloads state under a key built from it.
 */
package app.grid;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.Toast;

import com.talrevo.goblen.IzborSlikaActivity;
import com.talrevo.goblen.MainActivity;
import com.talrevo.goblen.R;

import java.util.Arrays;
import java.util.Collections;

/**
 * Paint-by-number grid. userGrid is indexed [column][row] while MainActivity.boje and slova
 * are [row][column]. A cell value of 0 means empty, and selectedColor 0 means eraser mode.
 */
public class PuzzleBoardView extends View
{
    /**
     * Draws grid lines and the labels of empty cells whose target is not the selected colour.
     */
    private final Paint gridPaint;
    /**
     * Its colour is overwritten for every drawn cell in onDraw, so the value set by
     * setSelectedColor lasts only until the next draw.
     */
    public Paint filledPaint;
    /**
     * Gray backing for empty cells whose target is the selected colour.
     */
    public Paint markPaint;
    public Paint numberPaint;
    public Paint remainingPaint;
    public Paint countPaint;
    /**
     * Stroke-style twin of countPaint, drawn over the same text as an outline; its colour is
     * chosen in dispatchDraw.
     */
    public Paint countOutlinePaint;
    private int columns;
    private int rows;
    public int selectedColor;
    /**
     * wrongCount as of the last release; ACTION_UP compares against it so feedback fires only when
     * mistakes increased.
     */
    public int savedWrongCount;
    /**
     * Null until both dimensions are at least 1; each layout pass replaces it with a zero-filled
     * array before reloading saved state.
     */
    private int[][] userGrid;
    /**
     * Side of one square cell in unzoomed pixels, the smaller of height/rows and width/columns.
     */
    private float cellSize;
    /**
     * 1.0 is the unzoomed state, which several branches test exactly; onScale keeps it between 1
     * and width/8/cellSize.
     */
    private float zoom;
    /**
     * Pan in board units applied after scaling, so a board point x appears on screen at (x +
     * offsetX) * zoom.
     */
    private float offsetX;
    private float offsetY;
    private float lastTouchX;
    private float lastTouchY;
    private int activePointerId;
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;
    /**
     * Half-open visible cell range set by clampOffsets; onDraw fills and labels only these cells.
     */
    int firstVisibleColumn;
    int lastVisibleColumn;
    int firstVisibleRow;
    int lastVisibleRow;
    /**
     * Per-gesture flags, all cleared on ACTION_UP and ACTION_CANCEL.
     */
    boolean painting;
    boolean dragging;
    boolean longPressed;
    /**
     * Static so ViewportHighlightView can read them without a reference; with several boards, the
     * last one to draw sets them.
     */
    public static float viewLeft;
    public static float viewRight;
    public static float viewTop;
    public static float viewBottom;
    /**
     * Part of the preferences key for saved state, and also the entry added to zavrseneSlike on
     * completion.
     */
    public String imageName;
    /**
     * Cells whose user value differs from the target; the "to go" text appears once it drops below
     * 50.
     */
    private int remainingCount;
    /**
     * Cells whose target is the selected colour but that are not yet painted with it.
     */
    private int missingCount;
    private int wrongCount;
    private final SharedPreferences prefs;

    public PuzzleBoardView(final Context context) {
        this(context, null);
    }

    public PuzzleBoardView(final Context context, final AttributeSet set) {
        super(context, set);
        this.gridPaint = new Paint();
        this.filledPaint = new Paint();
        this.markPaint = new Paint();
        this.numberPaint = new Paint();
        this.remainingPaint = new Paint();
        this.countPaint = new Paint();
        this.countOutlinePaint = new Paint();
        this.zoom = 1.0f;
        this.activePointerId = MotionEvent.INVALID_POINTER_ID;
        this.remainingCount = 0;
        // The board state is stored per image under "SlikaTrenutna" plus imageName.
        this.prefs = this.getContext().getSharedPreferences("preferenceSlike", Context.MODE_PRIVATE);
        this.scaleDetector = new ScaleGestureDetector(context, new ZoomListener());
        this.gestureDetector = new GestureDetector(context, new LongPressListener());
        this.markPaint.setColor(Color.GRAY);
        this.filledPaint.setFakeBoldText(true);
        // The same style is used for all three counter paints.
        this.countPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD_ITALIC));
        this.countPaint.setAntiAlias(true);
        this.countPaint.setShadowLayer(5.0f, 5.0f, -5.0f, Color.BLACK);
        this.remainingPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD_ITALIC));
        this.remainingPaint.setAntiAlias(true);
        this.remainingPaint.setColor(this.getResources().getColor(R.color.colorAccent));
        this.remainingPaint.setTextAlign(Paint.Align.RIGHT);
        this.remainingPaint.setShadowLayer(5.0f, 5.0f, 5.0f, Color.BLACK);
        this.countOutlinePaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD_ITALIC));
        this.countOutlinePaint.setAntiAlias(true);
        this.countOutlinePaint.setStrokeWidth(1.0f);
        this.countOutlinePaint.setStyle(Paint.Style.STROKE);
    }

    /**
     * Sets longPressed so one-finger moves pan instead of paint for the rest of the gesture. The
     * short buzz comes only when zoomed, since panning is ignored at zoom 1.
     */
    private class LongPressListener extends GestureDetector.SimpleOnGestureListener
    {
        @Override
        public void onLongPress(final MotionEvent motionEvent) {
            super.onLongPress(motionEvent);
            PuzzleBoardView.this.longPressed = true;
            if (PuzzleBoardView.this.zoom != 1.0f) {
                ((Vibrator)PuzzleBoardView.this.getContext().getSystemService(Context.VIBRATOR_SERVICE)).vibrate(50L);
            }
        }
    }

    /**
     * Starting from zoom 1, offsets are first recentred by resetZoom, then the factor is applied
     * and clamped. Example: width 800 and cellSize 20 cap zoom at 800/8/20 = 5, where 800/(20*5) =
     * 8 cells span the width.
     */
    private class ZoomListener extends ScaleGestureDetector.SimpleOnScaleGestureListener
    {
        @Override
        public boolean onScale(final ScaleGestureDetector scaleGestureDetector) {
            if (PuzzleBoardView.this.zoom == 1.0f) {
                PuzzleBoardView.this.resetZoom();
            }
            PuzzleBoardView.this.zoom *= scaleGestureDetector.getScaleFactor();
            PuzzleBoardView.this.zoom = Math.max(1.0f, Math.min(PuzzleBoardView.this.zoom, PuzzleBoardView.this.getWidth() / 8.0f / PuzzleBoardView.this.cellSize));
            return true;
        }
    }

    /**
     * Flashes the given view, vibrates for 400ms and shows a short toast; ACTION_UP passes this
     * view.
     */
    private void showMistakeFeedback(final View view) {
        final AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.5f);
        // Four 20ms passes between full and half opacity, about 80ms in all.
        alphaAnimation.setDuration(20L);
        alphaAnimation.setInterpolator(new LinearInterpolator());
        alphaAnimation.setRepeatCount(3);
        alphaAnimation.setRepeatMode(Animation.REVERSE);
        view.startAnimation(alphaAnimation);
        ((Vibrator)this.getContext().getSystemService(Context.VIBRATOR_SERVICE)).vibrate(400L);
        Toast.makeText(this.getContext(), "Mistake!", Toast.LENGTH_SHORT).show();
    }

    /**
     * Example: a 600x1000 view with 20 columns and 30 rows gives cellSize min(33.3, 30) = 30, a
     * 600x900 board. The fresh array discards in-memory moves, so anything painted since the last
     * saveState is replaced by the stored copy.
     */
    private void recalculateLayout() {
        // Skipped until both dimensions are set, so userGrid stays unallocated before then.
        if (this.columns < 1 || this.rows < 1) {
            return;
        }
        this.cellSize = Math.min((float)this.getHeight() / this.rows, (float)this.getWidth() / this.columns);
        this.userGrid = new int[this.columns][this.rows];
        this.gridPaint.setTextSize(this.cellSize * 2.0f / 3.0f);
        this.numberPaint.setTextSize(this.cellSize * 2.0f / 3.0f);
        this.countPaint.setTextSize(this.getHeight() / 22.0f);
        this.remainingPaint.setTextSize(this.getHeight() / 22.0f);
        this.countOutlinePaint.setTextSize(this.getHeight() / 22.0f);
        // Must follow the cellSize update, since resetZoom centres using it.
        this.resetZoom();
        this.loadState("SlikaTrenutna" + this.imageName);
        this.invalidate();
    }

    /**
     * Keeps the board under the view centre: its left edge may go no further right than half the
     * width, and its right edge no further left. Example: width 600, zoom 2, cellSize 30 and 20
     * columns bound offsetX to [150 - 600, 150] = [-450, 150].
     */
    private void clampOffsets() {
        if (this.offsetX < (this.getWidth() / 2.0f - this.cellSize * this.columns * this.zoom) / this.zoom) {
            this.offsetX = (this.getWidth() / 2.0f - this.cellSize * this.columns * this.zoom) / this.zoom;
        }
        if (this.offsetX > this.getWidth() / 2.0f / this.zoom) {
            this.offsetX = this.getWidth() / 2.0f / this.zoom;
        }
        if (this.offsetY < (this.getHeight() / 2.0f - this.cellSize * this.rows * this.zoom) / this.zoom) {
            this.offsetY = (this.getHeight() / 2.0f - this.cellSize * this.rows * this.zoom) / this.zoom;
        }
        if (this.offsetY > this.getHeight() / 2.0f / this.zoom) {
            this.offsetY = this.getHeight() / 2.0f / this.zoom;
        }
        if (this.columns == 0 || this.rows == 0) {
            return;
        }
        // A board shifted right by a cell or more starts at column 0; otherwise the count of cells
        // scrolled off the left is taken.
        if ((int)(this.offsetX / this.cellSize) <= 0) {
            this.firstVisibleColumn = (int)(-this.offsetX / this.cellSize);
        }
        else {
            this.firstVisibleColumn = 0;
        }
        // Counts the cells across the view plus 2 for partly shown ones, capped at the column
        // count. Example: width 600, cellSize 30 and zoom 2 give 10 + 2 = 12 columns from the
        // first.
        this.lastVisibleColumn = Math.min((int)(this.firstVisibleColumn + this.getWidth() / this.cellSize / this.zoom + 2.0f), this.columns);
        this.firstVisibleRow = Math.max((int)(-this.offsetY / this.cellSize), 0);
        this.lastVisibleRow = Math.min((int)(this.firstVisibleRow + this.getHeight() / this.cellSize / this.zoom + 2.0f), this.rows);
        // visible area mapped onto the preview image
        if (this.columns < this.rows) {
            // Tall boards scale offsets by view height over preview height; others use a fixed
            // divisor of 4. Both add an 8dp inset.
            PuzzleBoardView.viewLeft = -this.offsetX / (this.getHeight() / (float)MainActivity.slikica.getHeight()) + this.getResources().getDisplayMetrics().density * 8.0f;
            PuzzleBoardView.viewTop = -this.offsetY / (this.getHeight() / (float)MainActivity.slikica.getHeight()) + this.getResources().getDisplayMetrics().density * 8.0f;
            PuzzleBoardView.viewRight = PuzzleBoardView.viewLeft + this.getWidth() / (this.getHeight() / (float)MainActivity.slikica.getHeight()) / this.zoom;
            PuzzleBoardView.viewBottom = PuzzleBoardView.viewTop + MainActivity.slikica.getHeight() / this.zoom;
        }
        else {
            PuzzleBoardView.viewLeft = -this.offsetX / 4.0f + this.getResources().getDisplayMetrics().density * 8.0f;
            PuzzleBoardView.viewTop = -this.offsetY / 4.0f + this.getResources().getDisplayMetrics().density * 8.0f;
            PuzzleBoardView.viewRight = PuzzleBoardView.viewLeft + this.getWidth() / 4.0f / this.zoom;
            PuzzleBoardView.viewBottom = PuzzleBoardView.viewTop + this.getHeight() / 4.0f / this.zoom;
        }
    }

    private int contrastColor(final int color) {
        // Returns opaque white for dark colours and opaque black for light ones. Example:
        // (255, 0, 0) sums to 255, below 300, so text is white.
        return (Color.red(color) + Color.green(color) + Color.blue(color) < 300) ? Color.WHITE : Color.BLACK;
    }

    /**
     * Recounts so the missing counter and the check marks match the new colour before the redraw.
     */
    public void setSelectedColor(final int selectedColor) {
        this.filledPaint.setColor(selectedColor);
        this.selectedColor = selectedColor;
        this.updateCounts(selectedColor);
        this.invalidate();
    }

    /**
     * Runs after onDraw has restored the canvas, so the counters are drawn unscaled near the
     * bottom corners.
     */
    @Override
    protected void dispatchDraw(final Canvas canvas) {
        super.dispatchDraw(canvas);
        // Eraser mode shows the wrong-cell count; any other colour shows how many of its cells are
        // still missing.
        if (this.selectedColor == 0) {
            this.countPaint.setColor(this.getResources().getColor(R.color.colorPrimarylight));
            this.countOutlinePaint.setColor(this.getResources().getColor(R.color.colorAccent));
            // Each count is drawn twice: filled with countPaint, then outlined with the
            // stroke-style countOutlinePaint.
            canvas.drawText(this.wrongCount + " !", 20.0f, this.getHeight() - 17, this.countPaint);
            canvas.drawText(this.wrongCount + " !", 20.0f, this.getHeight() - 17, this.countOutlinePaint);
        }
        else {
            this.countPaint.setColor(this.selectedColor);
            this.countOutlinePaint.setColor(this.contrastColor(this.selectedColor));
            canvas.drawText(String.valueOf(this.missingCount), 20.0f, this.getHeight() - 17, this.countPaint);
            canvas.drawText(String.valueOf(this.missingCount), 20.0f, this.getHeight() - 17, this.countOutlinePaint);
        }
        if (this.remainingCount < 50) {
            canvas.drawText(this.remainingCount + " to go", this.getWidth() - 20, this.getHeight() - 17, this.remainingPaint);
        }
    }

    /**
     * One pass gathers four tallies. Example: targets A,A,B,B, user cells A,0,A,0 and color A give
     * total 2, done 1, wrong 1 (the A on a B) and correct 1, so missing 1, remaining 3 and wrong
     * 1.
     */
    public void updateCounts(final int color) {
        int done = 0;
        int total = 0;
        int wrong = 0;
        int correct = 0;
        for (int i = 0; i < this.columns; ++i) {
            for (int j = 0; j < this.rows; ++j) {
                if (MainActivity.boje[j][i] == color) {
                    ++total;
                }
                if (MainActivity.boje[j][i] == color && this.userGrid[i][j] == color) {
                    ++done;
                }
                if (this.userGrid[i][j] != 0 && MainActivity.boje[j][i] != this.userGrid[i][j]) {
                    ++wrong;
                }
                if (MainActivity.boje[j][i] == this.userGrid[i][j]) {
                    ++correct;
                }
            }
        }
        this.missingCount = total - done;
        this.remainingCount = this.columns * this.rows - correct;
        this.wrongCount = wrong;
        // The contains check fires completion handling only once per image; "null" marks an image
        // that never loaded.
        if (this.remainingCount == 0 && this.imageName != null && !this.imageName.equals("null") && !IzborSlikaActivity.zavrseneSlike.contains(this.imageName)) {
            IzborSlikaActivity.zavrseneSlike.add(this.imageName);
            MainActivity.showZoomAnimation(this.getContext());
        }
        // removeAll with a one-element list drops every entry equal to the colour, not just one.
        if (this.missingCount == 0) {
            MainActivity.cekirano.add(color);
        }
        else {
            MainActivity.cekirano.removeAll(Collections.singletonList(color));
        }
    }

    // parses the Arrays.deepToString form written by saveState
    public void loadState(final String key) {
        // "*" is the default for a missing key and leaves the grid untouched. Example: "[[1, 2],
        // [3, 4]]" loses its "[" and splits on "], " into "1, 2" and "3, 4]]", giving column 0 =
        // {1, 2} and column 1 = {3, 4}. The stored grid must be at least as large as userGrid, or
        // indexing fails.
        final String string = this.prefs.getString(key, "*");
        if (string != null && !string.equals("*")) {
            final String[] split = string.replace("[", "").split("], ");
            for (int i = 0; i < this.userGrid.length; ++i) {
                final String[] split2 = split[i].replace("[", "").split(", ");
                for (int j = 0; j < this.userGrid[i].length; ++j) {
                    this.userGrid[i][j] = Integer.parseInt(split2[j].replace("]", ""));
                }
            }
        }
    }

    public void saveState(final String key) {
        // apply() updates the in-memory preferences at once and writes to disk later, so a
        // loadState in ACTION_UP reads this snapshot.
        this.prefs.edit().putString(key, Arrays.deepToString(this.userGrid)).apply();
    }

    /**
     * Centres the unzoomed board. Example: a 600x1000 view with cellSize 30 and 20x30 cells gives
     * offsetX (600-600)/2 = 0 and offsetY (1000-900)/2 = 50.
     */
    public void resetZoom() {
        this.zoom = 1.0f;
        this.offsetX = (this.getWidth() - (int)(this.cellSize * this.columns)) / 2.0f;
        this.offsetY = (this.getHeight() - (int)(this.cellSize * this.rows)) / 2.0f;
        this.invalidate();
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        canvas.save();
        // Runs first so the cell loops use a visible range that matches the current offsets and
        // zoom.
        this.clampOffsets();
        MainActivity.slikica.setClickable(this.zoom != 1.0f);
        canvas.scale(this.zoom, this.zoom);
        canvas.translate(this.offsetX, this.offsetY);
        for (int i = this.firstVisibleColumn; i < this.lastVisibleColumn; ++i) {
            for (int j = this.firstVisibleRow; j < this.lastVisibleRow; ++j) {
                this.numberPaint.setColor(this.contrastColor(this.userGrid[i][j]));
                for (int k = 0; k < 32; ++k) {
                    this.filledPaint.setColor(this.userGrid[i][j]);
                    canvas.drawRect(i * this.cellSize, j * this.cellSize, (i + 1) * this.cellSize, (j + 1) * this.cellSize, this.filledPaint);
                }
                // Mismatched cells get a mark. Wrong fills show "!" when zoom exceeds
                // width/17/cellSize (fewer than 17 cells across) and "*" otherwise; empty cells
                // show their label only past that threshold.
                if (MainActivity.boje[j][i] != this.userGrid[i][j]) {
                    if (this.userGrid[i][j] != 0) {
                        if (this.zoom > this.getWidth() / 17.0f / this.cellSize) {
                            canvas.drawText("!", i * this.cellSize + this.cellSize / 2.0f, j * this.cellSize + this.cellSize * 4.0f / 5.0f, this.numberPaint);
                        }
                        else {
                            canvas.drawText("*", i * this.cellSize + this.cellSize / 3.0f, j * this.cellSize + this.cellSize * 4.0f / 5.0f, this.numberPaint);
                        }
                    }
                    else if (this.zoom > this.getWidth() / 17.0f / this.cellSize) {
                        // Empty cells awaiting the selected colour get the gray backing and a
                        // contrasting label.
                        if (MainActivity.boje[j][i] == this.selectedColor) {
                            canvas.drawRect(i * this.cellSize, j * this.cellSize, (i + 1) * this.cellSize, (j + 1) * this.cellSize, this.markPaint);
                            canvas.drawText(MainActivity.slova[j][i], i * this.cellSize + this.cellSize / 3.0f, j * this.cellSize + this.cellSize * 4.0f / 5.0f, this.numberPaint);
                        }
                        else {
                            canvas.drawText(MainActivity.slova[j][i], i * this.cellSize + this.cellSize / 3.0f, j * this.cellSize + this.cellSize * 4.0f / 5.0f, this.gridPaint);
                        }
                    }
                }
            }
        }
        // Lines cover the whole board, not just the visible range: columns + 1 vertical and rows +
        // 1 horizontal.
        for (int l = 0; l <= this.columns; ++l) {
            canvas.drawLine(l * this.cellSize, 0.0f, l * this.cellSize, this.cellSize * this.rows, this.gridPaint);
        }
        for (int n = 0; n <= this.rows; ++n) {
            canvas.drawLine(0.0f, n * this.cellSize, this.columns * this.cellSize, n * this.cellSize, this.gridPaint);
        }
        canvas.restore();
    }

    @Override
    protected void onSizeChanged(final int w, final int h, final int oldw, final int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.recalculateLayout();
    }

    @Override
    public boolean onTouchEvent(final MotionEvent motionEvent) {
        // Both detectors see every event first, so a pinch updates zoom and a long press sets
        // longPressed before the action is handled.
        this.scaleDetector.onTouchEvent(motionEvent);
        this.gestureDetector.onTouchEvent(motionEvent);
        switch (motionEvent.getAction() & MotionEvent.ACTION_MASK) {
            // The action's pointer index bits hold the index of the lifted pointer; when it was
            // the tracked one, tracking moves to another finger.
            case MotionEvent.ACTION_POINTER_UP: {
                final int pointerIndex = (motionEvent.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
                if (motionEvent.getPointerId(pointerIndex) == this.activePointerId) {
                    // Tracking passes to whichever of the first two pointers was not lifted.
                    final int newIndex = (pointerIndex == 0) ? 1 : 0;
                    this.lastTouchX = motionEvent.getX(newIndex);
                    this.lastTouchY = motionEvent.getY(newIndex);
                    this.activePointerId = motionEvent.getPointerId(newIndex);
                    this.invalidate();
                    break;
                }
                break;
            }
            // Gesture state resets and no counts change.
            case MotionEvent.ACTION_CANCEL: {
                this.activePointerId = MotionEvent.INVALID_POINTER_ID;
                this.dragging = false;
                this.painting = false;
                this.longPressed = false;
                return true;
            }
            case MotionEvent.ACTION_UP: {
                // A gesture that both panned and painted restores the ACTION_DOWN snapshot,
                // undoing paint laid while the pan was starting. Otherwise, a higher wrongCount
                // than at the last release triggers feedback.
                if (this.dragging && this.painting) {
                    this.loadState("SlikaTrenutna" + this.imageName);
                    this.updateCounts(this.selectedColor);
                }
                else if (this.savedWrongCount < this.wrongCount) {
                    this.showMistakeFeedback(this);
                }
                if (this.savedWrongCount != this.wrongCount) {
                    this.savedWrongCount = this.wrongCount;
                }
                final float touchX = motionEvent.getX() / this.zoom;
                final float touchY = motionEvent.getY();
                final int column = (int)((touchX - this.offsetX) / this.cellSize);
                final int row = (int)((touchY / this.zoom - this.offsetY) / this.cellSize);
                // a tap on the unzoomed board zooms in around the tapped cell
                if (this.zoom == 1.0f && column < this.columns && column >= 0 && row < this.rows && row >= 0) {
                    // Sets zoom so 13 cells span the width, beyond the 17-cell threshold, so
                    // labels and painting turn on. Example: width 600 and cellSize 30 give about
                    // 1.54.
                    this.zoom = this.getWidth() / 13.0f / this.cellSize;
                    this.offsetX = -(column - this.columns / 2.0f / this.zoom - 1.0f) * this.cellSize;
                    this.offsetY = -(row - this.rows / 2.0f / this.zoom - 3.0f) * this.cellSize;
                }
                this.activePointerId = MotionEvent.INVALID_POINTER_ID;
                this.invalidate();
                this.dragging = false;
                this.painting = false;
                this.longPressed = false;
                return true;
            }
            case MotionEvent.ACTION_DOWN: {
                // Records the start point and snapshots the board for a possible undo on release.
                this.lastTouchX = motionEvent.getX() / this.zoom;
                this.lastTouchY = motionEvent.getY() / this.zoom;
                this.saveState("SlikaTrenutna" + this.imageName);
                this.activePointerId = motionEvent.getPointerId(0);
            }
            // a touch-down is handled like a move as well
            case MotionEvent.ACTION_MOVE: {
                // On ACTION_DOWN this is the pointer just recorded; otherwise it is the one kept
                // from earlier events.
                final int pointerIndex = motionEvent.findPointerIndex(this.activePointerId);
                final float x = motionEvent.getX(pointerIndex) / this.zoom;
                final float y = motionEvent.getY(pointerIndex) / this.zoom;
                final int column = (int)((x - this.offsetX) / this.cellSize);
                final int row = (int)((y - this.offsetY) / this.cellSize);
                // Two fingers or a long press pan, but only when zoomed; x and y are already in
                // board units, so the delta adds straight to the offsets.
                if ((motionEvent.getPointerCount() > 1 || this.longPressed) && this.zoom != 1.0f) {
                    this.offsetX += x - this.lastTouchX;
                    this.offsetY += y - this.lastTouchY;
                    this.dragging = true;
                }
                else if (this.zoom > this.getWidth() / 17.0f / this.cellSize && column < this.columns && column >= 0 && row < this.rows && row >= 0) {
                    // Empty cells take the selected colour; filled cells change only in eraser
                    // mode, so repainting needs an erase first. In eraser mode an empty cell is
                    // written 0 again but still marks the gesture as painting.
                    if (this.userGrid[column][row] == 0) {
                        this.userGrid[column][row] = this.selectedColor;
                        this.painting = true;
                        this.updateCounts(this.userGrid[column][row]);
                    }
                    else if (this.selectedColor == 0) {
                        this.userGrid[column][row] = 0;
                        this.painting = true;
                        this.updateCounts(this.selectedColor);
                    }
                }
                this.invalidate();
                this.lastTouchX = x;
                this.lastTouchY = y;
            }
            // ACTION_MOVE also falls through to here and returns true.
            default: {
                return true;
            }
        }
        return true;
    }

    /**
     * Each setter reruns the layout; the first returns early while the other dimension is 0, so
     * the grid exists only after both are set.
     */
    public void setNumColumns(final int columns) {
        this.columns = columns;
        this.recalculateLayout();
    }

    public void setNumRows(final int rows) {
        this.rows = rows;
        this.recalculateLayout();
    }

}
