/*
 * Runs three sliders for hue, saturation and luminance. initView makes this view the listener for
 * each. updateAdjustViews resets each slider, loads its range and current value from the
 * AdjustConfig for its filter type, and tags the slider with that config. The seek handlers read
 * the tag to send the slider value to the inherited updateFilterValue. Unlike the color panels,
 * this one sets no gradient or line color.
 */
package com.zaltevan.activity.commonview.collageadjustview.view.adjustcontainer

import android.content.Context
import android.util.AttributeSet
import android.view.View
import java.util.HashMap
import com.nowfilter.kodacam.saying.greatall.retroeditor.R
import unnamed.AdjustConfig
import unnamed.FilterType
import galdevio.camera.com.commonlib.TwoLineSeekBar

class AdjustHSLFilterContainerView : AdjustFilterContainerBaseView {
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs, 0) {
        this.initView(R.layout.view_adjust_hsl)
    }

    /**
     * Sends min with false during the drag. A bar with no AdjustConfig tag, as before the first
     * updateAdjustViews, is ignored.
     */
    override fun onSeekChanged(bar: TwoLineSeekBar?, min: Float, max: Float) {
        super.onSeekChanged(bar, min, max)
        val config = bar?.tag
        if (null != config) {
            (config as? AdjustConfig)?.let {
                this.updateFilterValue(it.filterType, min,false)
            }
        }
    }

    /**
     * Sends the value with true once the drag ends.
     */
    override fun onSeekFinished(bar: TwoLineSeekBar?, min: Float, max: Float) {
        super.onSeekFinished(bar, min, max)
        val config = bar?.tag
        if (null != config) {
            (config as? AdjustConfig)?.let {
                this.updateFilterValue(it.filterType, min, true)
            }
        }
    }
    /**
     * The luminance item is looked up by the id luminaceItemView. Each cast throws if the id is
     * missing or the view is not an AdjustItemView.
     */
    override fun initView(layoutId: Int) {
        super.initView(layoutId)
        (findCachedView(R.id.luminaceItemView) as AdjustItemView).seekbar.setOnSeekChangeListenerNew(this)
        (findCachedView(R.id.hueItemView) as AdjustItemView).seekbar.setOnSeekChangeListenerNew(this)
        (findCachedView(R.id.saturationItemView) as AdjustItemView).seekbar.setOnSeekChangeListenerNew(this)
    }



    /**
     * This must run before seek events can do anything, because it is what puts each config into
     * its slider's tag.
     */
    override fun updateAdjustViews() {
        super.updateAdjustViews()

        // Every slider follows the same order: reset, setRange from the config's min, max, default
        // and step, setValue with the current value, then tag.
        var config = getAdjustConfig(FilterType.HSL_HUE)
        (findCachedView(R.id.hueItemView) as AdjustItemView).seekbar.reset()
        (findCachedView(R.id.hueItemView) as AdjustItemView).seekbar.setRange(config.minValue,config.maxValue,config.defaultValue,config.stepValue)
        (findCachedView(R.id.hueItemView) as AdjustItemView).seekbar.setValue(config.currentValue)
        (findCachedView(R.id.hueItemView) as AdjustItemView).seekbar.tag = config

        config = getAdjustConfig(FilterType.HSL_SATURATION)
        (findCachedView(R.id.saturationItemView) as AdjustItemView).seekbar.reset()
        (findCachedView(R.id.saturationItemView) as AdjustItemView).seekbar.setRange(config.minValue,config.maxValue,config.defaultValue,config.stepValue)
        (findCachedView(R.id.saturationItemView) as AdjustItemView).seekbar.setValue(config.currentValue)
        (findCachedView(R.id.saturationItemView) as AdjustItemView).seekbar.tag = config

        config = getAdjustConfig(FilterType.HSL_LUMINANCE)
        (findCachedView(R.id.luminaceItemView) as AdjustItemView).seekbar.reset()
        (findCachedView(R.id.luminaceItemView) as AdjustItemView).seekbar.setRange(config.minValue,config.maxValue,config.defaultValue,config.stepValue)
        (findCachedView(R.id.luminaceItemView) as AdjustItemView).seekbar.setValue(config.currentValue)
        (findCachedView(R.id.luminaceItemView) as AdjustItemView).seekbar.tag = config


    }

    // Caches findViewById lookups by view id
    var viewCache : HashMap<Int,View?>?=null
    /**
     * Fills viewCache on first use of each id. Later calls return the stored view without calling
     * findViewById, unless the stored value is null.
     */
    fun findCachedView(resId:Int):View?{
        if(null == viewCache){
            viewCache = HashMap<Int,View?>()
        }
        var ret = viewCache!!.get(resId)
        if(null == ret){
            ret = findViewById<View>(resId)
            viewCache!!.put(resId,ret)
        }
        return ret
    }
}
