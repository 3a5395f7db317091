package com.zaltevan.activity.commonview.collageadjustview.view.adjustcontainer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.pelbezo.kunicam.view.BlendFilterExtraFunctionView;

import galdevio.camera.com.commonlib.TwoLineSeekBar;
import unnamed.AdjustConfig;
import unnamed.FilterType;

/**
 * Base of the adjust panels. A panel inflates its layout through initView, fills its bars from the
 * configs in updateAdjustViews, and hears its bars here. Values go into the delegate's FilterConfig,
 * which is then re-applied to the delegate's surface. Without a delegate there are no configs and
 * values go nowhere.
 */
public class AdjustFilterContainerBaseView extends FrameLayout implements TwoLineSeekBar.OnSeekChangeListener {
    private BlendFilterExtraFunctionView.FilterDelegate delegate;

    public AdjustFilterContainerBaseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setDelegate(BlendFilterExtraFunctionView.FilterDelegate delegate) {
        this.delegate = delegate;
    }

    /** Inflates the panel's layout into this view. */
    public void initView(int layoutId) {
        LayoutInflater.from(getContext()).inflate(layoutId, this, true);
    }

    /** Loads each bar's range, value and tag from the configs; the panels do it, the owner calls it. */
    public void updateAdjustViews() {
    }

    /** The config of a type in the delegate's FilterConfig, or null. */
    public AdjustConfig getAdjustConfig(FilterType type) {
        return delegate == null ? null : delegate.getFilterConfig().getAdjustConfig(type);
    }

    /**
     * Stores a slider value for the type and re-applies the config to the surface. finished is false
     * during a drag and true on release; both apply the value.
     */
    public void updateFilterValue(FilterType type, float value, boolean finished) {
        if (getAdjustConfig(type) == null) {
            return;
        }
        delegate.getFilterConfig().setAdjustValue(type, value, delegate.getSurfaceView());
    }

    @Override
    public void onSeekChanged(TwoLineSeekBar seekBar, float value, float secondValue) {
    }

    @Override
    public void onSeekFinished(TwoLineSeekBar seekBar, float value, float secondValue) {
    }
}
