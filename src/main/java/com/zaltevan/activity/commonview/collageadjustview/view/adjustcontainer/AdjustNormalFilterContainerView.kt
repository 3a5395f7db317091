/*
 * Shows one shared seek bar, filterSeekBar, whose filter type is chosen at run time by
 * setCurrentFilterInfo. It keeps that type in currentFilterType instead of in the bar's tag, so
 * every seek event is reported for whichever type was set most recently.
 */
package com.zaltevan.activity.commonview.collageadjustview.view.adjustcontainer

import android.content.Context
import android.util.AttributeSet
import com.zaltevan.activity.commonview.NormalTwoLineSeekBar
import com.nowfilter.kodacam.saying.greatall.retroeditor.R
import unnamed.DisplayUtil
import unnamed.FilterType
import galdevio.camera.com.commonlib.TwoLineSeekBar

class AdjustNormalFilterContainerView: AdjustFilterContainerBaseView {

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs, 0)

    /**
     * Stays FILTER_NONE until setCurrentFilterInfo is called, and before then this class has
     * attached no listener to the bar.
     */
    var currentFilterType: FilterType = FilterType.FILTER_NONE

    init {
        initView(R.layout.view_adjust_normal)
    }

    /**
     * The third argument to updateFilterValue is false while dragging and true in onSeekFinished;
     * secondValue is not used.
     */
    override fun onSeekChanged(seekBar: TwoLineSeekBar?, value: Float, secondValue: Float) {
        super.onSeekChanged(seekBar, value, secondValue)
        updateFilterValue(currentFilterType, value, false)
    }

    override fun onSeekFinished(seekBar: TwoLineSeekBar?, value: Float, secondValue: Float) {
        super.onSeekFinished(seekBar, value, secondValue)
        updateFilterValue(currentFilterType, value, true)
    }

    /**
     * Must be called before the bar reports anything, since within this class only this method
     * attaches the listener. It switches the type first, then loads that type's range and current
     * value. If getAdjustConfig returns null, the bar keeps the previous type's range and value
     * while events now go to the new type. Colours and line width are reapplied on every call.
     */
    public fun setCurrentFilterInfo(filtertype: FilterType) {
        currentFilterType = filtertype
        findViewById<NormalTwoLineSeekBar>(R.id.filterSeekBar).setOnSeekChangeListenerNew(this)
        var config = getAdjustConfig(currentFilterType)
        if (config != null) {
            findViewById<NormalTwoLineSeekBar>(R.id.filterSeekBar).reset()
            findViewById<NormalTwoLineSeekBar>(R.id.filterSeekBar).setRange(
                config.minValue,
                config.maxValue,
                config.defaultValue,
                config.stepValue
            )
            findViewById<NormalTwoLineSeekBar>(R.id.filterSeekBar).setValue(config.currentValue)
        }
        findViewById<NormalTwoLineSeekBar>(R.id.filterSeekBar).setLineColor(resources.getColor(R.color.seekLineColor))
        findViewById<NormalTwoLineSeekBar>(R.id.filterSeekBar).setThumbColor(resources.getColor(R.color.seekLineColor))
        findViewById<NormalTwoLineSeekBar>(R.id.filterSeekBar).setBaseLineColor(
            resources.getColor(
                R.color.seekBaseLineColor
            )
        )
        findViewById<NormalTwoLineSeekBar>(R.id.filterSeekBar).setLineWidth(
            DisplayUtil.dpToPx(
                context, 3f
            )
        )
    }

    override fun initView(id: Int) {
        super.initView(id)
    }

}
