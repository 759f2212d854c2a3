/*
 * Outlines the board's visible area on the preview. dispatchDraw strokes a 5px accent rectangle at
 * PuzzleBoardView's static viewLeft/Top/Right/Bottom, which clampOffsets writes on each board
 * draw; onDraw draws nothing.
 */
package app.grid;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.talrevo.goblen.R;

public class ViewportHighlightView extends View
{
    public Paint outlinePaint;

    public ViewportHighlightView(final Context context) {
        this(context, null);
    }

    public ViewportHighlightView(final Context context, final AttributeSet set) {
        super(context, set);
        this.outlinePaint = new Paint();
        this.outlinePaint.setColor(this.getResources().getColor(R.color.colorAccent));
        this.outlinePaint.setStyle(Paint.Style.STROKE);
        this.outlinePaint.setStrokeWidth(5.0f);
    }

    @Override
    protected void dispatchDraw(final Canvas canvas) {
        super.dispatchDraw(canvas);
        // Writing those fields does not redraw this view; the outline moves only when the view is
        // invalidated.
        canvas.drawRect(PuzzleBoardView.viewLeft, PuzzleBoardView.viewTop, PuzzleBoardView.viewRight, PuzzleBoardView.viewBottom, this.outlinePaint);
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        canvas.save();

        canvas.restore();
    }


}
