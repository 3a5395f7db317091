package com.zaltevan.activity.commonview.collageview;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import com.nowfilter.kodacam.saying.greatall.retroeditor.R;

import unnamed.FilterItem;

/**
 * The background panel: the blurred photo and a few colours. A choice is reported as a
 * FilterItem (the blur has no bitmap, a colour has a small bitmap of it); the close reports null.
 */
public class TCollageHandleBGSingleView extends FrameLayout {

    public interface BackgroundChangeListener {
        void onFilterApplied(FilterItem item);
    }

    private static final int[] COLOURS = {android.R.color.white, android.R.color.black,
            R.color.bgcolor_salmon, R.color.bgcolor_skyblue, R.color.bgcolor_tomato, R.color.bgcolor_blue_l};
    private static final String[] COLOUR_NAMES = {"White", "Black", "Salmon", "Sky", "Tomato", "Blue"};

    private BackgroundChangeListener listener;
    private final List<TextView> buttons = new ArrayList<>();
    private int chosen = -1;

    public TCollageHandleBGSingleView(Context context) {
        super(context);
        CollagePanel panel = new CollagePanel(context, "Background", v -> report(null));
        add(panel, new FilterItem("Blur", null, false));
        for (int i = 0; i < COLOURS.length; i++) {
            Bitmap swatch = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
            swatch.eraseColor(context.getResources().getColor(COLOURS[i]));
            add(panel, new FilterItem(COLOUR_NAMES[i], swatch, false));
        }
        addView(panel, new LayoutParams(MATCH_PARENT, WRAP_CONTENT));
    }

    public void setListener(BackgroundChangeListener listener) {
        this.listener = listener;
    }

    /** true marks the last chosen background; false clears the mark. */
    public void updateState(boolean showChoice) {
        for (int i = 0; i < buttons.size(); i++) {
            buttons.get(i).setSelected(showChoice && i == chosen);
        }
    }

    private void add(CollagePanel panel, final FilterItem item) {
        final int index = buttons.size();
        buttons.add(panel.addItem(item.name, v -> {
            chosen = index;
            updateState(true);
            report(item);
        }));
    }

    private void report(FilterItem item) {
        if (listener != null) {
            listener.onFilterApplied(item);
        }
    }
}
