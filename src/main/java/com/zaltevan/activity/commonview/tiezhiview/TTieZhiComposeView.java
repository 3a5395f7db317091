/*
 * Layers are kept in one list whose order is both drawing order and hit-test priority: later
 * entries are painted over earlier ones and are found first by a touch. One field marks the
 * selected layer; touches, additions and removals change it, and touches report the change through
 * ComposeHandleListener. Positions are stored as fractions of this view's size (centerX, centerY),
 * so a drag is turned into fractions, and drawOnCanvas can redraw the same layers on a larger
 * export canvas.
 */
package com.zaltevan.activity.commonview.tiezhiview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import java.io.InputStream;
import java.util.ArrayList;

import unnamed.CrashReporter;
import unnamed.LayerInfo;
import unnamed.TextTieZhiInfo;
import unnamed.TieZhiItem;
import unnamed.TieZhiStyle;
import unnamed.TieZhiTextInfo;

/**
 * The sticker layer over the collage canvas. It holds image and text stickers in adding order,
 * selects the top-most one under a touch and moves it with the finger; a selected sticker shows a
 * frame and a close mark that removes it. Touches that hit no sticker pass to the views below.
 */
public class TTieZhiComposeView extends View {

    public interface ComposeHandleListener {
        /** A touch selected (true) or released (false) the layer. */
        void onLayerSelected(LayerInfo layerInfo, boolean selected);

        /** The selected sticker was removed with its close mark. */
        void onTieZhiClosed();
    }

    private final ArrayList<LayerInfo> layers = new ArrayList<>();
    /**
     * The selected layer, or null; only it gets the frame and close mark, and only it moves on a
     * drag.
     */
    private LayerInfo current;
    private ComposeHandleListener listener;
    /**
     * Finger position of the previous event, in view pixels; each move adds the difference from
     * it, then overwrites it.
     */
    private float lastX;
    private float lastY;
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint closePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * 10 dp in pixels: both the drawn radius of the close mark and the tap distance that counts as
     * hitting it.
     */
    private final float closeRadius;

    public TTieZhiComposeView(Context context) {
        super(context);
        float density = getResources().getDisplayMetrics().density;
        closeRadius = 10 * density;
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(density);
        framePaint.setColor(Color.WHITE);
        closePaint.setColor(Color.parseColor("#FFE53935"));
    }

    public void setComposeHandleLisener(ComposeHandleListener listener) {
        this.listener = listener;
    }

    /** Adds the sticker's image in the middle of the layer and selects it. */
    public void addTieZhi(TieZhiItem item) {
        Bitmap bitmap = null;
        // try-with-resources closes the asset stream even when decoding fails. Any failure is
        // reported and leaves the bitmap null, so nothing is added and the selection stays as it
        // was.
        try (InputStream in = getContext().getAssets().open(item.assetPath)) {
            bitmap = BitmapFactory.decodeStream(in);
        } catch (Throwable t) {
            CrashReporter.report(t);
        }
        if (bitmap == null) {
            return;
        }
        LayerInfo layer = new LayerInfo();
        layer.bitmap = bitmap;
        layers.add(layer);
        // A new image sticker always becomes the selection, without a call to onLayerSelected.
        current = layer;
        invalidate();
    }

    /** Adds a new text sticker in the middle of the layer, selected when asked. */
    public void addTextTieZhi(TextTieZhiInfo info, boolean select) {
        layers.add(info);
        // When select is false, the earlier selection, if any, is kept.
        if (select) {
            current = info;
        }
        invalidate();
    }

    public void clearSelection() {
        current = null;
        invalidate();
    }

    /** The first text sticker, or null when there is none. */
    public TextTieZhiInfo getNormalTiezhiTextInfo() {
        // Walks in adding order, so it returns the oldest text sticker, which need not be the
        // selected one.
        for (LayerInfo layer : layers) {
            if (layer instanceof TextTieZhiInfo) {
                return (TextTieZhiInfo) layer;
            }
        }
        return null;
    }

    /** The selected sticker when it is a text sticker, else null. */
    public TextTieZhiInfo getCurrentTextInfo() {
        return current instanceof TextTieZhiInfo ? (TextTieZhiInfo) current : null;
    }

    /** Gives the selected text sticker the label's words. */
    public void updateTextInfo(TieZhiTextInfo info) {
        TextTieZhiInfo textInfo = getCurrentTextInfo();
        if (textInfo != null) {
            textInfo.setText(info.text);
        }
        // Redraws even when no text sticker is selected and nothing changed.
        invalidate();
    }

    /** Gives the selected text sticker the style. */
    public void applyStyle(TieZhiStyle style) {
        TextTieZhiInfo textInfo = getCurrentTextInfo();
        if (textInfo != null) {
            textInfo.setFontInfo(style);
        }
        invalidate();
    }

    /** Draws every sticker, without selection marks, onto an export canvas at the given scale of this layer. */
    public void drawOnCanvas(Canvas canvas, float scale) {
        canvas.save();
        // Layers lay themselves out against this view's width and height, so scaling makes them
        // fill a canvas that much larger: a 400 px wide layer with scale 2.5 fills a 1000 px
        // export. save and restore leave the caller's matrix as it was.
        canvas.scale(scale, scale);
        for (LayerInfo layer : layers) {
            layer.draw(canvas, getWidth(), getHeight());
        }
        canvas.restore();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (LayerInfo layer : layers) {
            layer.draw(canvas, getWidth(), getHeight());
        }
        if (current != null) {
            // The close mark is centred on the frame's top-left corner, so part of it lies outside
            // the sticker.
            RectF bounds = current.getBounds(getWidth(), getHeight());
            canvas.drawRect(bounds, framePaint);
            canvas.drawCircle(bounds.left, bounds.top, closeRadius, closePaint);
        }
    }

    private LayerInfo findLayer(float x, float y) {
        // Searches from the end, so among overlapping stickers the one drawn last, on top, is
        // picked.
        for (int i = layers.size() - 1; i >= 0; i--) {
            if (layers.get(i).getBounds(getWidth(), getHeight()).contains(x, y)) {
                return layers.get(i);
            }
        }
        return null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                // The close mark is tested before any sticker, so a tap on it removes the selected
                // sticker even where another sticker lies under that point.
                if (current != null) {
                    RectF bounds = current.getBounds(getWidth(), getHeight());
                    if (Math.hypot(x - bounds.left, y - bounds.top) <= closeRadius) {
                        // The selection is cleared and onTieZhiClosed is called, but
                        // onLayerSelected is not.
                        layers.remove(current);
                        current = null;
                        invalidate();
                        if (listener != null) {
                            listener.onTieZhiClosed();
                        }
                        return true;
                    }
                }
                LayerInfo hit = findLayer(x, y);
                if (hit == null) {
                    LayerInfo released = current;
                    if (released != null) {
                        current = null;
                        invalidate();
                        if (listener != null) {
                            listener.onLayerSelected(released, false);
                        }
                    }
                    // Returning false for the down event means this view gets no further events of
                    // this gesture, so they go to the views below.
                    return false;
                }
                // Touching a sticker, even the one already selected, reselects it, resets the drag
                // origin and calls onLayerSelected with true again.
                current = hit;
                lastX = x;
                lastY = y;
                invalidate();
                if (listener != null) {
                    listener.onLayerSelected(hit, true);
                }
                return true;
            }
            case MotionEvent.ACTION_MOVE:
                // The size check keeps the divisions below from running on a view that has not
                // been laid out.
                if (current != null && getWidth() > 0 && getHeight() > 0) {
                    // The pixel move becomes a fraction of the view: on a 1000 px wide view, a 50
                    // px move adds 0.05 to centerX. clamp keeps the centre inside the view.
                    current.centerX = clamp(current.centerX + (x - lastX) / getWidth());
                    current.centerY = clamp(current.centerY + (y - lastY) / getHeight());
                    lastX = x;
                    lastY = y;
                    invalidate();
                }
                return true;
            default:
                // Up, cancel and other actions are consumed without change; the selection stays
                // after the finger lifts.
                return true;
        }
    }

    private static float clamp(float value) {
        // Limits a fractional position to 0..1; for example, 1.07 becomes 1 and -0.2 becomes 0.
        return Math.max(0f, Math.min(1f, value));
    }
}
