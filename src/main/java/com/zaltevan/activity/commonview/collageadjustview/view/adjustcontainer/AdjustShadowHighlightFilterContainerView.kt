/*
 * Hosts two sliders, shadow and highlight, inflated from view_adjust_shadowhighlight. initView
 * attaches this view as listener to both bars, and updateAdjustViews loads each bar's range and
 * current value from getAdjustConfig and tags the bar with its config. The seek callbacks forward
 * the value to updateFilterValue under the filter type held in that tag, with the final flag false
 * during a drag and true when it finishes.
 */
package com.zaltevan.activity.commonview.collageadjustview.view.adjustcontainer

import android.content.Context
import android.util.AttributeSet
import com.nowfilter.kodacam.saying.greatall.retroeditor.R
import unnamed.AdjustConfig
import unnamed.FilterType
import galdevio.camera.com.commonlib.TwoLineSeekBar

class AdjustShadowHighlightFilterContainerView : AdjustFilterContainerBaseView {

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs, 0)

    init {
        initView(R.layout.view_adjust_shadowhighlight)
    }

    override fun onSeekChanged(seekBar: TwoLineSeekBar?, value: Float, secondValue: Float) {
        super.onSeekChanged(seekBar, value, secondValue)
        // A bar whose tag is not yet an AdjustConfig, i.e. before updateAdjustViews, is ignored.
        var tag = seekBar?.tag
        if (tag is AdjustConfig) {
            updateFilterValue(tag.filterType, value, false)
        }
    }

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
        // Listeners are attached during construction, before updateAdjustViews sets the tags, so
        // earlier events are dropped by the tag check.
        findViewById<AdjustItemView>(R.id.shadowItemView).seekbar.setOnSeekChangeListenerNew(this)
        findViewById<AdjustItemView>(R.id.highlightItemView).seekbar.setOnSeekChangeListenerNew(this)
    }

    /**
     * The configs are used without a null check, so both Shadowhighlight types must have a config
     * when this runs. Each bar is reset, given the config's range, set to its current value and
     * then tagged; re-running this refreshes the bars from the latest configs.
     */
    override fun updateAdjustViews() {
        super.updateAdjustViews()
        var aiShadow = getAdjustConfig(FilterType.Shadowhighlight_Shadow)
        findViewById<AdjustItemView>(R.id.shadowItemView).seekbar.reset()
        findViewById<AdjustItemView>(R.id.shadowItemView).seekbar.setRange(
            aiShadow.minValue,
            aiShadow.maxValue,
            aiShadow.defaultValue,
            aiShadow.stepValue
        )
        findViewById<AdjustItemView>(R.id.shadowItemView).seekbar.setValue(aiShadow.currentValue)
        // The tag is the only link from a bar to its filter type in the seek callbacks.
        findViewById<AdjustItemView>(R.id.shadowItemView).seekbar.tag = aiShadow

        var ai = getAdjustConfig(FilterType.Shadowhighlight_Hightlight)
        findViewById<AdjustItemView>(R.id.highlightItemView).seekbar.reset()
        findViewById<AdjustItemView>(R.id.highlightItemView).seekbar.setRange(
            ai.minValue,
            ai.maxValue,
            ai.defaultValue,
            ai.stepValue
        )
        findViewById<AdjustItemView>(R.id.highlightItemView).seekbar.setValue(ai.currentValue)
        findViewById<AdjustItemView>(R.id.highlightItemView).seekbar.tag = ai
    }

}
