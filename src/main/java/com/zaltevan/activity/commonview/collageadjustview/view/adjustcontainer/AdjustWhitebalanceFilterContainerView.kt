/*
 * Adjusts white balance tint and temperature with two sliders inflated from
 * view_adjust_whitebalance. initView attaches this view to both bars, and updateAdjustViews sets
 * each bar's range and current value from its AdjustConfig and stores the config in the bar's tag.
 * On seek events the tag supplies the filter type for updateFilterValue, whose last argument is
 * false during a drag and true once it finishes.
 */
package com.zaltevan.activity.commonview.collageadjustview.view.adjustcontainer

import android.content.Context
import android.util.AttributeSet
import com.nowfilter.kodacam.saying.greatall.retroeditor.R
import unnamed.AdjustConfig
import unnamed.FilterType
import galdevio.camera.com.commonlib.TwoLineSeekBar

class AdjustWhitebalanceFilterContainerView : AdjustFilterContainerBaseView {

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs, 0)

    init {
        initView(R.layout.view_adjust_whitebalance)
    }

    override fun onSeekChanged(seekBar: TwoLineSeekBar?, value: Float, secondValue: Float) {
        super.onSeekChanged(seekBar, value, secondValue)
        var tag = seekBar?.tag
        if (tag is AdjustConfig) {
            updateFilterValue(tag.filterType, value, false)
        }
    }

    /**
     * Same forwarding as onSeekChanged but with true, and again only for a tagged bar.
     */
    override fun onSeekFinished(seekBar: TwoLineSeekBar?, value: Float, secondValue: Float) {
        super.onSeekFinished(seekBar, value, secondValue)
        var tag = seekBar?.tag
        if (tag is AdjustConfig) {
            updateFilterValue(tag.filterType, value, true)
        }
    }

    override fun initView(id: Int) {
        super.initView(id)
        // Set during construction, before the tags from updateAdjustViews, so early events are
        // skipped.
        findViewById<AdjustItemView>(R.id.tintItemView).seekbar.setOnSeekChangeListenerNew(this)
        findViewById<AdjustItemView>(R.id.temptureItemView).seekbar.setOnSeekChangeListenerNew(this)
    }

    /**
     * The tint and temperature configs are read without a null check, so both types must have a
     * config here. Because each bar is re-tagged on every call, running this again refreshes both
     * bars from the current configs.
     */
    override fun updateAdjustViews() {
        super.updateAdjustViews()
        var aiTint = getAdjustConfig(FilterType.Whitebalance_Tint)
        findViewById<AdjustItemView>(R.id.tintItemView).seekbar.reset()
        findViewById<AdjustItemView>(R.id.tintItemView).seekbar.setRange(
            aiTint.minValue,
            aiTint.maxValue,
            aiTint.defaultValue,
            aiTint.stepValue
        )
        findViewById<AdjustItemView>(R.id.tintItemView).seekbar.setValue(aiTint.currentValue)
        findViewById<AdjustItemView>(R.id.tintItemView).seekbar.tag = aiTint


        var ai = getAdjustConfig(FilterType.Whitebalance_Temp)
        findViewById<AdjustItemView>(R.id.temptureItemView).seekbar.reset()
        findViewById<AdjustItemView>(R.id.temptureItemView).seekbar.setRange(
            ai.minValue,
            ai.maxValue,
            ai.defaultValue,
            ai.stepValue
        )
        findViewById<AdjustItemView>(R.id.temptureItemView).seekbar.setValue(ai.currentValue)
        // As with the tint bar, the tag is set after the value, completing the bar's setup.
        findViewById<AdjustItemView>(R.id.temptureItemView).seekbar.tag = ai

    }


}
