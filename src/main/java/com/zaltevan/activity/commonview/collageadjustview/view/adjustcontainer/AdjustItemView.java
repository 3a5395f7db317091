package com.zaltevan.activity.commonview.collageadjustview.view.adjustcontainer;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import galdevio.camera.com.commonlib.TwoLineSeekBar;

/** One row of an adjust panel: its label (the layout's android:text) and its seekbar. */
public class AdjustItemView extends LinearLayout {
    private final TwoLineSeekBar seekbar;

    public AdjustItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        TextView label = new TextView(context);
        label.setText(a.getText(0));
        a.recycle();
        label.setTextColor(Color.WHITE);
        float density = getResources().getDisplayMetrics().density;
        addView(label, new LayoutParams((int) (80 * density), LayoutParams.WRAP_CONTENT));
        seekbar = new TwoLineSeekBar(context);
        addView(seekbar, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
    }

    public TwoLineSeekBar getSeekbar() {
        return seekbar;
    }
}
