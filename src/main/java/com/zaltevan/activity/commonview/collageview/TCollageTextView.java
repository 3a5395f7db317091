/*
 * Builds a two-row panel: the top row holds the edit and close buttons, and the scrolling second
 * row holds one button per style, each drawn in that style's colour and typeface. Buttons only
 * forward taps. The panel keeps just the label last given by setLabelInfo and the highlight chosen
 * by setFontInfo; every change to the sticker itself happens in the listener.
 */
package com.zaltevan.activity.commonview.collageview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nowfilter.kodacam.saying.greatall.retroeditor.R;
import com.zaltevan.activity.commonview.tiezhiview.TTieZhiComposeView;

import java.util.ArrayList;
import java.util.List;

import unnamed.TieZhiStyle;
import unnamed.TieZhiTextInfo;

/**
 * The text panel: an edit button showing the current label, a close button and a row of text
 * styles. Edit asks the listener to open the keyboard, a style is sent to the listener to apply,
 * and close releases the text sticker through the listener's sticker-layer side.
 */
public class TCollageTextView extends LinearLayout {

    /**
     * This panel never calls onTieZhiTextUpdated itself; the other two are called directly from
     * button taps.
     */
    public interface TextChangeListener {
        void onTieZhiTextUpdated(TieZhiTextInfo info);

        void onTieZhiStyleChanged(TieZhiStyle style);

        void onTextEdit(String text);
    }

    private final TextView editButton;
    private final List<TieZhiStyle> styles = new ArrayList<>();
    /**
     * Parallel to styles: index i of both lists is the same style, so setFontInfo can pair them.
     * Both are filled together in the constructor's loop and must stay the same length and order.
     */
    private final List<TextView> styleViews = new ArrayList<>();
    private TextChangeListener listener;
    /**
     * Null until setLabelInfo is first called; until then the edit button sends an empty text.
     */
    private TieZhiTextInfo labelInfo;

    public TCollageTextView(Context context) {
        super(context);
        PanelStyle.applyPanel(this);
        styles.add(new TieZhiStyle("Plain", Color.WHITE, Typeface.DEFAULT));
        styles.add(new TieZhiStyle("Bold", Color.WHITE, Typeface.DEFAULT_BOLD));
        styles.add(new TieZhiStyle("Dark", Color.BLACK, Typeface.DEFAULT_BOLD));
        styles.add(new TieZhiStyle("Sun", Color.parseColor("#FFFFD600"), Typeface.create(Typeface.SERIF, Typeface.ITALIC)));
        styles.add(new TieZhiStyle("Red", Color.parseColor("#FFFF3B30"), Typeface.DEFAULT_BOLD));
        styles.add(new TieZhiStyle("Mono", Color.parseColor("#FF00E5FF"), Typeface.MONOSPACE));

        LinearLayout top = PanelStyle.row(context);
        editButton = PanelStyle.button(context, context.getString(R.string.collage2_edit_text));
        editButton.setOnClickListener(v -> {
            if (listener != null) {
                // Before any label was set, the listener gets an empty text.
                listener.onTextEdit(labelInfo == null ? "" : labelInfo.text);
            }
        });
        top.addView(editButton, PanelStyle.gap(context));
        TextView close = PanelStyle.button(context, context.getString(R.string.collage2_close));
        close.setOnClickListener(v -> {
            // Closing goes through the sticker layer's callback, so the tap does nothing unless
            // the listener also implements ComposeHandleListener.
            if (listener instanceof TTieZhiComposeView.ComposeHandleListener) {
                ((TTieZhiComposeView.ComposeHandleListener) listener).onTieZhiClosed();
            }
        });
        top.addView(close, PanelStyle.gap(context));
        addView(top);

        HorizontalScrollView scroll = new HorizontalScrollView(context);
        LinearLayout styleRow = PanelStyle.row(context);
        for (final TieZhiStyle style : styles) {
            TextView styleView = PanelStyle.button(context, style.getTitle());
            styleView.setTextColor(style.textColor);
            styleView.setTypeface(style.typeface);
            // A black-text style on the usual button colour would be hard to read, so it gets a
            // light gray background instead.
            styleView.setBackgroundColor(style.textColor == Color.BLACK ? Color.LTGRAY
                    : context.getResources().getColor(R.color.collage2_button));
            styleView.setOnClickListener(v -> {
                // The highlight moves first, so the row reflects the tap even while no listener is
                // set.
                setFontInfo(style);
                if (listener != null) {
                    listener.onTieZhiStyleChanged(style);
                }
            });
            styleRow.addView(styleView, PanelStyle.gap(context));
            styleViews.add(styleView);
        }
        scroll.addView(styleRow);
        addView(scroll);
    }

    public void setListener(TextChangeListener listener) {
        this.listener = listener;
    }

    /** Marks the style of the current text sticker. */
    public void setFontInfo(TieZhiStyle style) {
        for (int i = 0; i < styles.size(); i++) {
            TextView view = styleViews.get(i);
            // Styles are matched by title, not identity, so a style rebuilt elsewhere with the
            // same title still lights its button. An unknown title leaves every button dimmed to
            // 0.6.
            boolean same = styles.get(i).getTitle().equals(style.getTitle());
            view.setSelected(same);
            view.setAlpha(same ? 1f : 0.6f);
        }
    }

    /** Shows the label of the current text sticker on the edit button. */
    public void setLabelInfo(TieZhiTextInfo labelInfo) {
        this.labelInfo = labelInfo;
        // Replaces the whole button text each time; for example, a label "Hi" shows the edit
        // string, a colon and "Hi".
        editButton.setText(getContext().getString(R.string.collage2_edit_text) + ": " + labelInfo.text);
    }
}
