// Stand-in for the PuzzleView library (com.xiaopo.flying.puzzle), which the registry does not
// serve: a small working puzzle view with only the members the collage editor calls. Pieces sit
// in the areas of a PuzzleLayoutInfo, with padding, corner radius and frame in dp, over a
// background bitmap; a tap selects a piece; createBitmap(scale) draws it all into a new bitmap.
package com.xiaopo.flying.puzzle;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

import unnamed.PuzzleLayoutInfo;
import unnamed.PuzzlePiece;

/**
 * A puzzle of photo pieces placed by a layout.
 */
public class PuzzleView extends View {

    /** Told which piece a tap selected (null for none) and that piece's index (-1 for none). */
    public interface OnPieceSelectedListener {
        void onPieceSelected(PuzzlePiece piece, int index);
    }

    private final ArrayList<PuzzlePiece> pieces = new ArrayList<>();
    private PuzzleLayoutInfo layout;
    private PuzzlePiece handlingPiece;
    private OnPieceSelectedListener listener;
    private Bitmap background;
    private boolean backgroundKeepsRatio;
    private boolean touchEnable = true;
    private boolean needDrawLine;
    private boolean needDrawOuterLine;
    private float paddingDp;
    private float radianDp;
    private int frameSizeDp;
    private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PuzzleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(dp(1));
        selectedPaint.setStyle(Paint.Style.STROKE);
        selectedPaint.setStrokeWidth(dp(2));
        handlePaint.setStrokeWidth(dp(4));
        handlePaint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setPuzzleLayout(PuzzleLayoutInfo layout) {
        this.layout = layout;
        invalidate();
    }

    /** Adds a piece in the next area. */
    public void addPiece(Bitmap bitmap) {
        pieces.add(new PuzzlePiece(bitmap, pieces.size()));
        invalidate();
    }

    /** Replaces the bitmap of the piece at index. */
    public void replace(Bitmap bitmap, int index) {
        pieces.get(index).setBitmap(bitmap);
        invalidate();
    }

    /** Removes every piece and the selection. */
    public void clearPieces() {
        pieces.clear();
        handlingPiece = null;
        invalidate();
    }

    /** Sets the background drawn behind the pieces; keepRatio crops instead of stretching. */
    public void setBackgroundBitmap(Bitmap bitmap, boolean keepRatio) {
        background = bitmap;
        backgroundKeepsRatio = keepRatio;
        invalidate();
    }

    public ArrayList<PuzzlePiece> getAllPiece() {
        return pieces;
    }

    /** The piece selected by touch, or null. */
    public PuzzlePiece getHandlingPiece() {
        return handlingPiece;
    }

    /** The selected piece, else the first piece, else null. */
    public PuzzlePiece getCurrentPiece() {
        if (handlingPiece != null) {
            return handlingPiece;
        }
        return pieces.isEmpty() ? null : pieces.get(0);
    }

    public void setOnPieceSelectedListener(OnPieceSelectedListener listener) {
        this.listener = listener;
    }

    /** With touch off, taps select nothing and the selection is dropped. */
    public void setTouchEnable(boolean enable) {
        touchEnable = enable;
        if (!enable) {
            handlingPiece = null;
        }
        invalidate();
    }

    public void setNeedDrawLine(boolean need) {
        needDrawLine = need;
        invalidate();
    }

    public void setNeedDrawOuterLine(boolean need) {
        needDrawOuterLine = need;
        invalidate();
    }

    public void setLineColor(int color) {
        linePaint.setColor(color);
        invalidate();
    }

    public void setSelectedLineColor(int color) {
        selectedPaint.setColor(color);
        invalidate();
    }

    public void setHandleBarColor(int color) {
        handlePaint.setColor(color);
        invalidate();
    }

    /** Pieces move at once here; the duration is accepted and not used. */
    public void setAnimateDuration(int duration) {
    }

    public void setPiecePaddingDp(float padding) {
        paddingDp = padding;
        invalidate();
    }

    public float getPiecePaddingDp() {
        return paddingDp;
    }

    /** Corner radius in pixels. */
    public void setPieceRadian(float radian) {
        radianDp = radian / getResources().getDisplayMetrics().density;
        invalidate();
    }

    public void setPieceRadianDp(int radian) {
        radianDp = radian;
        invalidate();
    }

    public int getPieceRadianDp() {
        return (int) radianDp;
    }

    public void setFrameSizeDp(int frameSize) {
        frameSizeDp = frameSize;
        invalidate();
    }

    public int getFrameSizeDp() {
        return frameSizeDp;
    }

    /** Draws background and pieces, without selection marks, into a new bitmap of the view's size times scale. */
    public Bitmap createBitmap(float scale) {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, (int) (getWidth() * scale)),
                Math.max(1, (int) (getHeight() * scale)), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.scale(scale, scale);
        drawPuzzle(canvas);
        return bitmap;
    }

    /** Whether the piece is fitted whole into its area rather than cropped to fill it. */
    protected boolean fitsWhole(PuzzleLayoutInfo layout) {
        return false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawPuzzle(canvas);
        if (needDrawOuterLine) {
            canvas.drawRect(0, 0, getWidth(), getHeight(), linePaint);
        }
        for (PuzzlePiece piece : pieces) {
            RectF area = areaOf(piece.getIndex());
            if (area == null) {
                continue;
            }
            if (needDrawLine) {
                canvas.drawRect(area, linePaint);
            }
            if (piece == handlingPiece) {
                canvas.drawRect(area, selectedPaint);
                canvas.drawLine(area.centerX() - dp(10), area.top, area.centerX() + dp(10), area.top, handlePaint);
                canvas.drawLine(area.centerX() - dp(10), area.bottom, area.centerX() + dp(10), area.bottom, handlePaint);
                canvas.drawLine(area.left, area.centerY() - dp(10), area.left, area.centerY() + dp(10), handlePaint);
                canvas.drawLine(area.right, area.centerY() - dp(10), area.right, area.centerY() + dp(10), handlePaint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnable) {
            return false;
        }
        // Only the end of a touch is read, as a tap. Unlike the library, pieces cannot be dragged
        // or zoomed, and the handle bars are drawn but do not move the lines between areas.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            PuzzlePiece touched = null;
            for (PuzzlePiece piece : pieces) {
                RectF area = areaOf(piece.getIndex());
                if (area != null && area.contains(event.getX(), event.getY())) {
                    touched = piece;
                }
            }
            // A second tap on the selected piece clears the selection.
            handlingPiece = touched == handlingPiece ? null : touched;
            invalidate();
            if (listener != null) {
                listener.onPieceSelected(touched, touched == null ? -1 : touched.getIndex());
            }
        }
        return true;
    }

    private void drawPuzzle(Canvas canvas) {
        if (background == null) {
            canvas.drawColor(Color.WHITE);
        } else {
            canvas.drawBitmap(background, place(background, new RectF(0, 0, getWidth(), getHeight()),
                    backgroundKeepsRatio, false), bitmapPaint);
        }
        boolean whole = fitsWhole(layout);
        float radius = dp(radianDp);
        for (PuzzlePiece piece : pieces) {
            RectF area = areaOf(piece.getIndex());
            if (area == null || piece.getBitmap() == null) {
                continue;
            }
            canvas.save();
            Path clip = new Path();
            clip.addRoundRect(area, radius, radius, Path.Direction.CW);
            canvas.clipPath(clip);
            canvas.drawBitmap(piece.getBitmap(), place(piece.getBitmap(), area, true, whole), bitmapPaint);
            canvas.restore();
        }
    }

    /** The area of the piece at index inside the frame and padding, or null if the layout has none. */
    private RectF areaOf(int index) {
        if (layout == null || index >= layout.getAreaCount()) {
            return null;
        }
        RectF fraction = layout.getArea(index);
        float frame = dp(frameSizeDp);
        float padding = dp(paddingDp);
        float w = getWidth() - 2 * frame;
        float h = getHeight() - 2 * frame;
        return new RectF(frame + fraction.left * w + padding, frame + fraction.top * h + padding,
                frame + fraction.right * w - padding, frame + fraction.bottom * h - padding);
    }

    /** Maps the bitmap onto the area: stretched, or centred keeping its ratio (cropped to fill, or whole). */
    private static Matrix place(Bitmap bitmap, RectF area, boolean keepRatio, boolean whole) {
        Matrix matrix = new Matrix();
        float sx = area.width() / bitmap.getWidth();
        float sy = area.height() / bitmap.getHeight();
        if (keepRatio) {
            float s = whole ? Math.min(sx, sy) : Math.max(sx, sy);
            sx = s;
            sy = s;
        }
        matrix.postScale(sx, sy);
        matrix.postTranslate(area.centerX() - bitmap.getWidth() * sx / 2, area.centerY() - bitmap.getHeight() * sy / 2);
        return matrix;
    }

    private float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }
}
