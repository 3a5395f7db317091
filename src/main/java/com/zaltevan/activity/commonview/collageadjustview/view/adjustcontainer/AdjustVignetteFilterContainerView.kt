/*
 * Controls the vignette range and low values through two AdjustItemView rows inflated from
 * view_adjust_vignette. updateAdjustViews configures each row's bar from getAdjustConfig and gives
 * it its AdjustConfig as a tag. The seek callbacks use that tag to pick the filter type passed to
 * updateFilterValue; the flag is false while dragging and true when the drag ends.
 */
package com.zaltevan.activity.commonview.collageadjustview.view.adjustcontainer

import android.content.Context
import android.util.AttributeSet
import com.nowfilter.kodacam.saying.greatall.retroeditor.R
import unnamed.AdjustConfig
import unnamed.FilterType
import galdevio.camera.com.commonlib.TwoLineSeekBar

class AdjustVignetteFilterContainerView : AdjustFilterContainerBaseView {

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs, 0)

    init {
        initView(R.layout.view_adjust_vignette)
    }
    override fun onSeekChanged(seekBar: TwoLineSeekBar?, value: Float, secondValue: Float) {
        super.onSeekChanged(seekBar, value, secondValue)
        var tag = seekBar?.tag
        if (tag is AdjustConfig) {
            updateFilterValue(tag.filterType, value, false)
        }
    }

    /**
     * Same forwarding as onSeekChanged, but with true as the final argument.
     */
    override fun onSeekFinished(seekBar: TwoLineSeekBar?, value: Float, secondValue: Float) {
        super.onSeekFinished(seekBar, value, secondValue)
        var tag = seekBar?.tag
        if (tag is AdjustConfig) {
            updateFilterValue(tag.filterType, value, true)
        }
    }

    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
    }

    override fun initView(id: Int) {
        super.initView(id)
        // Attached from init, ahead of updateAdjustViews, so events before the tags exist do nothing.
        findViewById<AdjustItemView>(R.id.rangeItemView).seekbar.setOnSeekChangeListenerNew(this)
        findViewById<AdjustItemView>(R.id.lowItemView).seekbar.setOnSeekChangeListenerNew(this)
    }

    /**
     * Neither config is checked for null, so VIGNETTE_RANGE and VIGNETTE_LOW need a config
     * whenever this runs. Reset comes before setRange and setValue, and the tag is set last, once
     * the bar shows the config's current value.
     */
    override fun updateAdjustViews() {
        super.updateAdjustViews()
        var ai = getAdjustConfig(FilterType.VIGNETTE_RANGE)
        findViewById<AdjustItemView>(R.id.rangeItemView).seekbar.reset()
        findViewById<AdjustItemView>(R.id.rangeItemView).seekbar.setRange(
            ai.minValue,
            ai.maxValue,
            ai.defaultValue,
            ai.stepValue
        )
        findViewById<AdjustItemView>(R.id.rangeItemView).seekbar.setValue(ai.currentValue)
        findViewById<AdjustItemView>(R.id.rangeItemView).seekbar.tag = ai

        // Configured the same way as the range bar, under VIGNETTE_LOW.
        var ai1 = getAdjustConfig(FilterType.VIGNETTE_LOW)
        findViewById<AdjustItemView>(R.id.lowItemView).seekbar.reset()
        findViewById<AdjustItemView>(R.id.lowItemView).seekbar.setRange(
            ai1.minValue,
            ai1.maxValue,
            ai1.defaultValue,
            ai1.stepValue
        )
        findViewById<AdjustItemView>(R.id.lowItemView).seekbar.setValue(ai1.currentValue)
        findViewById<AdjustItemView>(R.id.lowItemView).seekbar.tag = ai1
    }

}
