package com.zaltevan.activity.commonview.collageview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nowfilter.kodacam.saying.greatall.retroeditor.R;

import java.io.InputStream;
import java.util.Arrays;

import unnamed.CrashReporter;
import unnamed.DisplayUtil;
import unnamed.TieZhiItem;

/**
 * The sticker panel: a grid of the images in the assets folder "stickers". A tap sends the
 * sticker to the listener; Done sends null, which closes the panel.
 */
public class TCollageStickerView extends LinearLayout {
    private static final String STICKER_FOLDER = "stickers";
    private static final int COLUMNS = 6;

    private final GridLayout grid;
    private TCollageHandleTotalContainerView.ContainerListener listener;

    public TCollageStickerView(Context context) {
        super(context);
        PanelStyle.applyPanel(this);
        TextView done = PanelStyle.button(context, context.getString(R.string.collage2_done));
        done.setOnClickListener(v -> {
            if (listener != null) {
                listener.onStickerSelected(null, -1);
            }
        });
        addView(done, PanelStyle.gap(context));
        grid = new GridLayout(context);
        grid.setColumnCount(COLUMNS);
        addView(grid, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setTiezhiItemClickListener(TCollageHandleTotalContainerView.ContainerListener listener) {
        this.listener = listener;
    }

    /** Rebuilds the grid from the sticker folder. */
    public void refresh() {
        grid.removeAllViews();
        String[] names;
        try {
            names = getContext().getAssets().list(STICKER_FOLDER);
        } catch (Throwable t) {
            CrashReporter.report(t);
            return;
        }
        if (names == null) {
            return;
        }
        Arrays.sort(names);
        int size = DisplayUtil.dpToPx(getContext(), 44);
        for (int i = 0; i < names.length; i++) {
            final TieZhiItem item = new TieZhiItem(STICKER_FOLDER + "/" + names[i]);
            final int index = i;
            ImageView icon = new ImageView(getContext());
            icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
            icon.setImageBitmap(decode(item.assetPath));
            icon.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onStickerSelected(item, index);
                }
            });
            GridLayout.LayoutParams lp = new GridLayout.LayoutParams();
            lp.width = size;
            lp.height = size;
            int m = DisplayUtil.dpToPx(getContext(), 4);
            lp.setMargins(m, m, m, m);
            grid.addView(icon, lp);
        }
    }

    private Bitmap decode(String path) {
        try (InputStream in = getContext().getAssets().open(path)) {
            return BitmapFactory.decodeStream(in);
        } catch (Throwable t) {
            CrashReporter.report(t);
            return null;
        }
    }
}
