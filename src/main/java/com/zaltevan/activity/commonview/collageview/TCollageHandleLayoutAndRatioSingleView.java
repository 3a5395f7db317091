package com.zaltevan.activity.commonview.collageview;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.content.Context;
import android.widget.FrameLayout;

import java.util.List;

import unnamed.PuzzleLayoutInfo;
import unnamed.PuzzleLayoutProvider;
import unnamed.RatioInfo;

/**
 * The ratio and layout panel: shows either the canvas ratios or the collage layouts, and reports
 * the choice or the close.
 */
public class TCollageHandleLayoutAndRatioSingleView extends FrameLayout {

    public interface OnItemClickListener {
        void onLayoutSelected(PuzzleLayoutInfo layout, int index);

        void onRatioChanged(RatioInfo ratio, int index);

        void onPanelClosed();
    }

    private OnItemClickListener listener;
    private boolean ratioView;
    private final CollagePanel panel;

    public TCollageHandleLayoutAndRatioSingleView(Context context) {
        super(context);
        panel = new CollagePanel(context, "", v -> {
            if (listener != null) {
                listener.onPanelClosed();
            }
        });
        addView(panel, new LayoutParams(MATCH_PARENT, WRAP_CONTENT));
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /** true shows the ratios, false the layouts. */
    public void setIsRatioView(boolean ratioView) {
        this.ratioView = ratioView;
        refresh();
    }

    /** Rebuilds the row of choices for the page shown. */
    public void refresh() {
        panel.items.removeAllViews();
        if (ratioView) {
            panel.title.setText("Ratio");
            for (int i = 0; i < RatioInfo.RATIOS.size(); i++) {
                final int index = i;
                final RatioInfo ratio = RatioInfo.RATIOS.get(i);
                panel.addItem(ratio.toString(), v -> {
                    if (listener != null) {
                        listener.onRatioChanged(ratio, index);
                    }
                });
            }
        } else {
            panel.title.setText("Layout");
            List<PuzzleLayoutInfo> layouts = PuzzleLayoutProvider.getLayouts();
            for (int i = 0; i < layouts.size(); i++) {
                final int index = i;
                final PuzzleLayoutInfo layout = layouts.get(i);
                panel.addItem(layout.name, v -> {
                    if (listener != null) {
                        listener.onLayoutSelected(layout, index);
                    }
                });
            }
        }
    }
}
