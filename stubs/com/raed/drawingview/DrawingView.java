// Stand-in for com.raed.drawingview.DrawingView (a finger-painting view library the registry does
// not serve): finger strokes in the brush colour and size, undo, and drawing the strokes onto an
// export canvas. Only the members the app calls.
package com.raed.drawingview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.MotionEvent;
import android.view.View;

import com.raed.drawingview.brushes.BrushSettings;

import java.util.ArrayList;

/**
 * A transparent view that records finger strokes while it is selected; unselected it lets
 * touches through to the views below. Strokes stay until undone.
 */
public class DrawingView extends View {
    /** Stroke width in dp at brush size 0 and at brush size 1. */
    private static final float MIN_WIDTH_DP = 1f;
    private static final float MAX_WIDTH_DP = 40f;

    private final BrushSettings brushSettings = new BrushSettings();
    private final ArrayList<Stroke> strokes = new ArrayList<>();
    private Stroke current;
    private boolean undoAndRedoEnable = false;

    /** One finger stroke with the paint it was drawn with. */
    private static class Stroke {
        final Path path = new Path();
        final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    public DrawingView(Context context) {
        super(context);
    }

    public BrushSettings getBrushSettings() {
        return brushSettings;
    }

    public void setUndoAndRedoEnable(boolean enable) {
        this.undoAndRedoEnable = enable;
    }

    /** Removes the last stroke; false when undo is off or there is none. */
    public boolean undo() {
        if (!undoAndRedoEnable || strokes.isEmpty()) {
            return false;
        }
        strokes.remove(strokes.size() - 1);
        invalidate();
        return true;
    }

    /**
     * Draws the strokes onto the given canvas, scaled from this view's size to the canvas's size,
     * so an export canvas of the same shape gets them in the same place.
     */
    public void drawOnCanvas(Canvas canvas) {
        canvas.save();
        if (getWidth() > 0 && getHeight() > 0) {
            canvas.scale((float) canvas.getWidth() / getWidth(), (float) canvas.getHeight() / getHeight());
        }
        drawStrokes(canvas);
        canvas.restore();
    }

    private void drawStrokes(Canvas canvas) {
        for (Stroke stroke : strokes) {
            canvas.drawPath(stroke.path, stroke.paint);
        }
        if (current != null) {
            canvas.drawPath(current.path, current.paint);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawStrokes(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isSelected()) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                current = new Stroke();
                float density = getResources().getDisplayMetrics().density;
                current.paint.setColor(brushSettings.getColor());
                current.paint.setStyle(Paint.Style.STROKE);
                current.paint.setStrokeCap(Paint.Cap.ROUND);
                current.paint.setStrokeJoin(Paint.Join.ROUND);
                current.paint.setStrokeWidth(density * (MIN_WIDTH_DP
                        + brushSettings.getSelectedBrushSize() * (MAX_WIDTH_DP - MIN_WIDTH_DP)));
                current.path.moveTo(x, y);
                // a tap alone leaves a dot
                current.path.lineTo(x + 0.1f, y);
                break;
            case MotionEvent.ACTION_MOVE:
                if (current != null) {
                    current.path.lineTo(x, y);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (current != null) {
                    current.path.lineTo(x, y);
                    strokes.add(current);
                    current = null;
                }
                break;
            default:
                break;
        }
        invalidate();
        return true;
    }
}
