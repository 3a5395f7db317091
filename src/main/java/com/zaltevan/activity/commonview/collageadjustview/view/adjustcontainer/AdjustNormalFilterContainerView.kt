package com.zaltevan.activity.commonview.collageadjustview.view.adjustcontainer

import android.content.Context
import android.util.AttributeSet
import com.zaltevan.activity.commonview.NormalTwoLineSeekBar
import unnamed.ColorIds
import unnamed.DisplayUtil
import unnamed.FilterLayoutIds
import unnamed.FilterType
import unnamed.ResourceIds
import galdevio.camera.com.commonlib.TwoLineSeekBar

/**
 * Single-slider panel. Which filter the slider drives is chosen at runtime through
 * setCurrentFilterInfo.
 */
class AdjustNormalFilterContainerView: AdjustFilterContainerBaseView {

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs, 0)

    /**
     * Until setCurrentFilterInfo is called, seek events are forwarded with FILTER_NONE.
     */
    var currentFilterType: FilterType = FilterType.FILTER_NONE

    init {
        initView(FilterLayoutIds.normalFilterLayout)
    }

    override fun onSeekChanged(seekBar: TwoLineSeekBar?, value: Float, secondValue: Float) {
        super.onSeekChanged(seekBar, value, secondValue)
        // Uses the stored type rather than a seekbar tag, because this panel drives only one bar.
        updateFilterValue(currentFilterType, value, false)
    }

    override fun onSeekFinished(seekBar: TwoLineSeekBar?, value: Float, secondValue: Float) {
        super.onSeekFinished(seekBar, value, secondValue)
        updateFilterValue(currentFilterType, value, true)
    }

    /**
     * Rebinds the shared slider to a new filter. With no config, the previous range and value
     * stay, but the styling below is still applied.
     */
    public fun setCurrentFilterInfo(filtertype: FilterType) {
        currentFilterType = filtertype
        findViewById<NormalTwoLineSeekBar>(ResourceIds.filterSeekBar).setOnSeekChangeListenerNew(this)
        var config = getAdjustConfig(currentFilterType)
        if (config != null) {
            findViewById<NormalTwoLineSeekBar>(ResourceIds.filterSeekBar).reset()
            findViewById<NormalTwoLineSeekBar>(ResourceIds.filterSeekBar).setRange(
                config.minValue,
                config.maxValue,
                config.defaultValue,
                config.stepValue
            )
            findViewById<NormalTwoLineSeekBar>(ResourceIds.filterSeekBar).setValue(config.currentValue)
        }
        // Line and thumb share one colour and are re-applied on every call.
        findViewById<NormalTwoLineSeekBar>(ResourceIds.filterSeekBar).setLineColor(resources.getColor(ColorIds.seekLineColor))
        findViewById<NormalTwoLineSeekBar>(ResourceIds.filterSeekBar).setThumbColor(resources.getColor(ColorIds.seekLineColor))
        findViewById<NormalTwoLineSeekBar>(ResourceIds.filterSeekBar).setBaseLineColor(
            resources.getColor(
                ColorIds.seekBaseLineColor
            )
        )
        // The 3dp width is 9px at density 3.
        findViewById<NormalTwoLineSeekBar>(ResourceIds.filterSeekBar).setLineWidth(
            DisplayUtil.dpToPx(
                context, 3f
            )
        )
    }

    override fun initView(id: Int) {
        super.initView(id)
    }

}
