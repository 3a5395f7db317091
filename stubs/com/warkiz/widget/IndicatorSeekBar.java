// Stand-in for the warkiz IndicatorSeekBar library (com.github.warkiz.widget): a plain horizontal
// slider with float min/max/progress that reports to the project's SeekBarListener; no indicator
// bubble, ticks or styling attributes. The track, drag and drawing are the project's TwoLineSeekBar,
// with its default point kept on min.
package com.warkiz.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import galdevio.camera.com.commonlib.TwoLineSeekBar;
import unnamed.SeekBarListener;
import unnamed.SeekParams;

/**
 * A slider from min to max. A drag moves the progress to the touched point; each change, also one
 * made by setProgress, is reported through onSeeking, as the library does.
 */
public class IndicatorSeekBar extends TwoLineSeekBar {
    private SeekBarListener listener;

    public IndicatorSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnSeekChangeListener(SeekBarListener listener) {
        this.listener = listener;
    }

    public void setMin(float min) {
        setRange(min, maxValue, min, stepValue);
    }

    public void setMax(float max) {
        setRange(minValue, max, minValue, stepValue);
    }

    /** Moves to the progress, kept within min..max, and reports it if it changed. */
    public void setProgress(float progress) {
        setValue(progress);
    }

    @Override
    public void setValue(float progress) {
        float old = getValue();
        super.setValue(progress);
        if (getValue() != old && listener != null) {
            listener.onSeeking(new SeekParams(Math.round(getValue())));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN && listener != null && isEnabled()) {
            listener.onStartTrackingTouch(this);
        }
        boolean handled = super.onTouchEvent(event);
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && listener != null && isEnabled()) {
            listener.onStopTrackingTouch(this);
        }
        return handled;
    }
}
