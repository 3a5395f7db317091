/*
 * Runs a panel of three channel-multiplier sliders for red, green and blue. initView only calls
 * the base. Listeners, gradients, ranges, values and tags are all applied per item by
 * setupAdjustItem each time updateAdjustViews runs. The seek handlers read the AdjustConfig tag to
 * forward the slider value to updateFilterValue. Views come from a lazily filled viewCache.
 */
package com.zaltevan.activity.commonview.collageadjustview.view.adjustcontainer

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import java.util.HashMap
import com.nowfilter.kodacam.saying.greatall.retroeditor.R
import unnamed.AdjustConfig
import unnamed.DisplayUtil
import unnamed.FilterType
import galdevio.camera.com.commonlib.TwoLineSeekBar

class AdjustColorMulFilterContainerView : AdjustFilterContainerBaseView {
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs, 0) {
        this.initView(R.layout.view_adjust_colormul)
    }

    /**
     * Forwards only min during the drag, with false. Bars without an AdjustConfig tag are skipped.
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
     * Same lookup as onSeekChanged, but passes true once the drag ends.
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
     * Adds nothing to the base call. Here the listeners are attached in setupAdjustItem instead.
     */
    override fun initView(layoutId: Int) {
        super.initView(layoutId)
    }

    /**
     * Matches the given item against the three cached views by equality to pick its filter type
     * and gradient stops. An item that matches none keeps FILTER_NONE and an empty stop array, yet
     * still gets the gradient call and the listener.
     */
    fun setupAdjustItem(v:AdjustItemView){
        var filterType = FilterType.FILTER_NONE
        var c = intArrayOf()
        val white = Color.parseColor("#ffffff")
        when(v){
            findCachedView(R.id.redItemView) ->{
                filterType = FilterType.COLORM_RED
                c = intArrayOf(Color.CYAN,white,Color.RED)
            }
            findCachedView(R.id.greenItemView) ->{
                filterType = FilterType.COLORM_GREEN
                c = intArrayOf(Color.MAGENTA,white,Color.GREEN)
            }
            findCachedView(R.id.blueItemView) ->{
                filterType = FilterType.COLORM_BLUE
                c = intArrayOf(Color.YELLOW,white,Color.BLUE)
            }
        }

        // The line width is the screen width minus 130 dp, 10 dp less than the color-balance panel
        // takes off. The gradient is built before the config is loaded.
        val lineWidth = DisplayUtil.getDisplayMetrics(context as Activity).widthPixels - DisplayUtil.dpToPx(context,100f + 30f)
        v.seekbar.generateGradient(lineWidth,c,null)
        v.seekbar.setLineColor("#00000000")
        v.seekbar.setOnSeekChangeListenerNew(this)

        // If getAdjustConfig returns null, the slider keeps its earlier range, value and tag.
        getAdjustConfig(filterType)?.let {
            v.seekbar.reset()
            v.seekbar.setRange(it.minValue,it.maxValue,it.defaultValue,it.stepValue)
            v.seekbar.setValue(it.currentValue)
            v.seekbar.tag = it
        }
    }

    override fun updateAdjustViews() {
        super.updateAdjustViews()

        setupAdjustItem(findCachedView(R.id.redItemView) as AdjustItemView)
        setupAdjustItem(findCachedView(R.id.greenItemView) as AdjustItemView)
        setupAdjustItem(findCachedView(R.id.blueItemView) as AdjustItemView)
    }

    // Caches findViewById lookups by view id
    var viewCache : HashMap<Int,View?>?=null
    /**
     * Lazy id-to-view map. A view is stored after its first findViewById. A null result is stored
     * but looked up again on every call.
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
