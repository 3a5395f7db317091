// Stand-in for the warkiz IndicatorSeekBar library (com.github.warkiz.widget): a plain horizontal
// slider with float min/max/progress that reports to the project's SeekBarListener; no indicator
// bubble, ticks or styling attributes.
package com.warkiz.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import unnamed.SeekBarListener;
import unnamed.SeekParams;

/**
 * A slider from min to max. A drag moves the progress to the touched point; each change, also one
 * made by setProgress, is reported through onSeeking, as the library does.
 */
public class IndicatorSeekBar extends View {
    private float min = 0f;
    private float max = 100f;
    private float progress = 0f;
    private SeekBarListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public IndicatorSeekBar(Context context) {
        super(context);
    }

    public IndicatorSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnSeekChangeListener(SeekBarListener listener) {
        this.listener = listener;
    }

    public void setMin(float min) {
        this.min = min;
        setProgress(progress);
    }

    public void setMax(float max) {
        this.max = max;
        setProgress(progress);
    }

    public int getProgress() {
        return Math.round(progress);
    }

    /** Moves to the progress, kept within min..max, and reports it if it changed. */
    public synchronized void setProgress(float value) {
        float clamped = Math.max(min, Math.min(max, value));
        boolean changed = clamped != progress;
        progress = clamped;
        invalidate();
        if (changed && listener != null) {
            listener.onSeeking(new SeekParams(Math.round(progress)));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (32 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                getParent().requestDisallowInterceptTouchEvent(true);
                if (listener != null) {
                    listener.onStartTrackingTouch(this);
                }
                setProgress(progressAt(event.getX()));
                return true;
            case MotionEvent.ACTION_MOVE:
                setProgress(progressAt(event.getX()));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setProgress(progressAt(event.getX()));
                if (listener != null) {
                    listener.onStopTrackingTouch(this);
                }
                return true;
            default:
                return true;
        }
    }

    private float trackStart() {
        return getPaddingLeft() + getHeight() / 2f;
    }

    private float trackEnd() {
        return getWidth() - getPaddingRight() - getHeight() / 2f;
    }

    private float progressAt(float x) {
        float length = trackEnd() - trackStart();
        float fraction = length <= 0 ? 0f : (x - trackStart()) / length;
        return min + Math.max(0f, Math.min(1f, fraction)) * (max - min);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cy = getHeight() / 2f;
        float x = max > min ? trackStart() + (progress - min) / (max - min) * (trackEnd() - trackStart()) : trackStart();
        paint.setStrokeWidth(cy / 4f);
        paint.setColor(Color.GRAY);
        canvas.drawLine(trackStart(), cy, trackEnd(), cy, paint);
        paint.setColor(Color.rgb(0xF2, 0xA0, 0x3D));
        canvas.drawLine(trackStart(), cy, x, cy, paint);
        canvas.drawCircle(x, cy, cy / 2f, paint);
    }
}
