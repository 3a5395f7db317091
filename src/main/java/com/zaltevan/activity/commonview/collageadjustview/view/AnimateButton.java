package com.zaltevan.activity.commonview.collageadjustview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/** A tab button: its word in full strength when selected, faded and shrunk a little when not, with a short animation. */
public class AnimateButton extends TextView {
    public AnimateButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        float scale = selected ? 1f : 0.9f;
        animate().alpha(selected ? 1f : 0.5f).scaleX(scale).scaleY(scale).setDuration(150).start();
    }
}
