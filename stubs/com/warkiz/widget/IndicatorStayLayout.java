// Stand-in for the warkiz IndicatorSeekBar library's IndicatorStayLayout: a vertical LinearLayout
// around the seek bars it holds; the library's always-shown indicator is not drawn.
package com.warkiz.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/** Holds IndicatorSeekBars one under the other. */
public class IndicatorStayLayout extends LinearLayout {
    public IndicatorStayLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }
}
