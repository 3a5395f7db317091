package com.zaltevan.activity.commonview.collageview;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The frame the collage screen's tool panels share: a title with a close button above a
 * scrolling row of choices.
 */
class CollagePanel extends LinearLayout {
    final TextView title;
    final LinearLayout items;

    CollagePanel(Context context, String titleText, View.OnClickListener onClose) {
        super(context);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.parseColor("#FF2B2B2B"));
        LinearLayout header = new LinearLayout(context);
        header.setGravity(Gravity.CENTER_VERTICAL);
        title = new TextView(context);
        title.setText(titleText);
        title.setTextColor(Color.WHITE);
        title.setPadding(24, 0, 0, 0);
        header.addView(title, new LayoutParams(0, -2, 1f));
        Button close = button(context, "Close");
        close.setOnClickListener(onClose);
        header.addView(close);
        addView(header, new LayoutParams(-1, -2));
        HorizontalScrollView scroll = new HorizontalScrollView(context);
        items = new LinearLayout(context);
        scroll.addView(items);
        addView(scroll, new LayoutParams(-1, -2));
    }

    /** Adds a choice to the row. */
    Button addItem(String word, View.OnClickListener onClick) {
        Button button = button(getContext(), word);
        button.setOnClickListener(onClick);
        items.addView(button);
        return button;
    }

    static Button button(Context context, String word) {
        Button button = new Button(context);
        button.setText(word);
        button.setAllCaps(false);
        button.setTextColor(Color.WHITE);
        button.setBackgroundColor(Color.parseColor("#FF444444"));
        return button;
    }
}
