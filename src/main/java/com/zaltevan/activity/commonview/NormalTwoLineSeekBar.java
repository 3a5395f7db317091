package com.zaltevan.activity.commonview;

import android.content.Context;
import android.util.AttributeSet;

import galdevio.camera.com.commonlib.TwoLineSeekBar;

/** The single tool slider: a TwoLineSeekBar whose line, thumb, base line colours and line width are set by its panel. */
public class NormalTwoLineSeekBar extends TwoLineSeekBar {
    public NormalTwoLineSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLineColor(int color) {
        lineColor = color;
        invalidate();
    }

    public void setThumbColor(int color) {
        thumbColor = color;
        invalidate();
    }

    public void setBaseLineColor(int color) {
        baseLineColor = color;
        invalidate();
    }

    /** Line width in px. */
    public void setLineWidth(int width) {
        lineWidth = width;
        invalidate();
    }
}
