package com.zaltevan.activity.commonview.collageview;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.content.Context;
import android.graphics.Color;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * The effects panel: corner, edge and space sliders, each reporting a fraction from 0 to 1, and
 * a close that reports Effect_None.
 */
public class TCollageHandleEffectsSingleView extends FrameLayout {

    public interface EffectsChangeListener {
        void onEffectChanged(float val, TCollageHandleEffectsView.EffectType effect);
    }

    private EffectsChangeListener listener;
    private final SeekBar spaceBar;
    private final SeekBar edgeBar;
    private final SeekBar cornerBar;
    /** Set while setValues moves the sliders, so that is not reported as a change. */
    private boolean updating;

    public TCollageHandleEffectsSingleView(Context context) {
        super(context);
        CollagePanel panel = new CollagePanel(context, "Effects", v -> report(0f, TCollageHandleEffectsView.EffectType.Effect_None));
        cornerBar = addSlider(panel, "Corner", TCollageHandleEffectsView.EffectType.Effect_Corner);
        edgeBar = addSlider(panel, "Edge", TCollageHandleEffectsView.EffectType.Effect_Edge);
        spaceBar = addSlider(panel, "Space", TCollageHandleEffectsView.EffectType.Effect_Space);
        addView(panel, new LayoutParams(MATCH_PARENT, WRAP_CONTENT));
    }

    public void setListener(EffectsChangeListener listener) {
        this.listener = listener;
    }

    /** Moves the sliders to the given fractions (0..1) without reporting. */
    public void setValues(float space, float edge, float corner) {
        updating = true;
        spaceBar.setProgress(Math.round(space * 100));
        edgeBar.setProgress(Math.round(edge * 100));
        cornerBar.setProgress(Math.round(corner * 100));
        updating = false;
    }

    private SeekBar addSlider(CollagePanel panel, String word, final TCollageHandleEffectsView.EffectType type) {
        LinearLayout row = new LinearLayout(getContext());
        TextView label = new TextView(getContext());
        label.setText(word);
        label.setTextColor(Color.WHITE);
        label.setPadding(24, 0, 0, 0);
        row.addView(label, new LinearLayout.LayoutParams(0, WRAP_CONTENT, 1f));
        SeekBar bar = new SeekBar(getContext());
        bar.setMax(100);
        bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (!updating) {
                    report(progress / 100f, type);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        row.addView(bar, new LinearLayout.LayoutParams(0, WRAP_CONTENT, 3f));
        panel.addView(row, new LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT));
        return bar;
    }

    private void report(float value, TCollageHandleEffectsView.EffectType type) {
        if (listener != null) {
            listener.onEffectChanged(value, type);
        }
    }
}
