package com.zaltevan.activity.commonview.collageview;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.nowfilter.kodacam.saying.greatall.retroeditor.R;
import com.raed.drawingview.DrawingView;

import unnamed.DisplayUtil;

/**
 * The draw panel: brush colours, a brush size slider, undo and done. It works on the listener's
 * drawing view; done dismisses the panel and the strokes stay on the canvas.
 */
public class TCollageDrawView extends LinearLayout {

    public interface DrawListener {
        void onDrawingDismissed();

        DrawingView getDrawingView();
    }

    private static final int[] COLORS = {Color.WHITE, Color.BLACK, Color.parseColor("#FFFF3B30"),
            Color.parseColor("#FFFFD600"), Color.parseColor("#FF34C759"), Color.parseColor("#FF487BF9")};
    /** Slider position at start, matching the brush size 0.2 the editor starts with. */
    private static final int START_SIZE = 20;

    private DrawListener listener;

    public TCollageDrawView(Context context) {
        super(context);
        PanelStyle.applyPanel(this);
    }

    public void setListener(DrawListener listener) {
        this.listener = listener;
    }

    /** Builds the controls; called once after construction. */
    public void initView() {
        Context context = getContext();
        LinearLayout colorRow = PanelStyle.row(context);
        int size = DisplayUtil.dpToPx(context, 32);
        for (final int color : COLORS) {
            View swatch = new View(context);
            swatch.setBackgroundColor(color);
            swatch.setOnClickListener(v -> {
                DrawingView drawingView = drawingView();
                if (drawingView != null) {
                    drawingView.getBrushSettings().setColor(color);
                }
            });
            LayoutParams lp = PanelStyle.gap(context);
            lp.width = size;
            lp.height = size;
            colorRow.addView(swatch, lp);
        }
        addView(colorRow);

        LinearLayout sizeRow = PanelStyle.row(context);
        TextView label = new TextView(context);
        label.setText(R.string.collage2_brush_size);
        label.setTextColor(Color.WHITE);
        sizeRow.addView(label, PanelStyle.gap(context));
        SeekBar sizeBar = new SeekBar(context);
        sizeBar.setMax(100);
        sizeBar.setProgress(START_SIZE);
        sizeBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                DrawingView drawingView = drawingView();
                if (drawingView != null) {
                    drawingView.getBrushSettings().setSelectedBrushSize(progress / 100f);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        sizeRow.addView(sizeBar, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        addView(sizeRow, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        LinearLayout buttons = PanelStyle.row(context);
        TextView undo = PanelStyle.button(context, context.getString(R.string.collage2_undo));
        undo.setOnClickListener(v -> {
            DrawingView drawingView = drawingView();
            if (drawingView != null) {
                drawingView.undo();
            }
        });
        buttons.addView(undo, PanelStyle.gap(context));
        TextView done = PanelStyle.button(context, context.getString(R.string.collage2_done));
        done.setOnClickListener(v -> {
            if (listener != null) {
                listener.onDrawingDismissed();
            }
        });
        buttons.addView(done, PanelStyle.gap(context));
        addView(buttons);
    }

    private DrawingView drawingView() {
        return listener == null ? null : listener.getDrawingView();
    }
}
