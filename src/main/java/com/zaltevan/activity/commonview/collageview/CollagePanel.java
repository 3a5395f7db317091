package com.zaltevan.activity.commonview.collageview;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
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
        PanelStyle.applyPanel(this);
        LinearLayout header = PanelStyle.row(context);
        title = new TextView(context);
        title.setText(titleText);
        title.setTextColor(Color.WHITE);
        title.setPadding(24, 0, 0, 0);
        header.addView(title, new LayoutParams(0, WRAP_CONTENT, 1f));
        TextView close = PanelStyle.button(context, "Close");
        close.setOnClickListener(onClose);
        header.addView(close, PanelStyle.gap(context));
        addView(header, new LayoutParams(MATCH_PARENT, WRAP_CONTENT));
        HorizontalScrollView scroll = new HorizontalScrollView(context);
        items = PanelStyle.row(context);
        scroll.addView(items);
        addView(scroll, new LayoutParams(MATCH_PARENT, WRAP_CONTENT));
    }

    /** Adds a choice to the row. */
    TextView addItem(String word, View.OnClickListener onClick) {
        TextView button = PanelStyle.button(getContext(), word);
        button.setOnClickListener(onClick);
        items.addView(button, PanelStyle.gap(getContext()));
        return button;
    }
}
