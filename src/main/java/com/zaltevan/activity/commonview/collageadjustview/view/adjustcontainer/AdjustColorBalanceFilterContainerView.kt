/*
 * Runs a panel of three color-balance sliders: red shift, green shift and blue shift. The
 * constructor inflates the layout through initView, which makes this view the listener of each
 * slider. updateAdjustViews then loads each slider's range and current value from its
 * AdjustConfig, stores that config as the slider's tag, and draws a three-stop gradient behind it.
 * While a slider is dragged and when it is released, the handlers read the tag back to find which
 * filter type to update. Child views are looked up once and then served from viewCache.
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

class AdjustColorBalanceFilterContainerView : AdjustFilterContainerBaseView {
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs, 0) {
        this.initView(R.layout.view_adjust_colorbalance)
    }

    /**
     * Runs while the slider is dragged. Only the min value is forwarded, with false as the last
     * argument; onSeekFinished sends the same value with true. A bar whose tag is missing or is
     * not an AdjustConfig is ignored.
     */
    override fun onSeekChanged(bar: TwoLineSeekBar?, min: Float, max: Float) {
        super.onSeekChanged(bar, min, max)
        // The tag is set in updateAdjustViews, so until that has run the tag is null and the move
        // is dropped.
        val config = bar?.tag
        if (null != config) {
            (config as? AdjustConfig)?.let {
                this.updateFilterValue(it.filterType, min, false)
            }
        }
    }

    /**
     * Runs once when the drag ends. It looks up the config the same way as onSeekChanged but
     * passes true.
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
     * Listeners are attached once, right after inflation. Each cast throws if the layout lacks the
     * id or the view is not an AdjustItemView.
     */
    override fun initView(layoutId: Int) {
        super.initView(layoutId)
        (findCachedView(R.id.redshiftItemView) as AdjustItemView).seekbar.setOnSeekChangeListenerNew(this)
        (findCachedView(R.id.blueshiftItemView) as AdjustItemView).seekbar.setOnSeekChangeListenerNew(this)
        (findCachedView(R.id.greenshiftItemView) as AdjustItemView).seekbar.setOnSeekChangeListenerNew(this)
    }


    override fun updateAdjustViews() {
        super.updateAdjustViews()

        // This is the screen width minus DisplayUtil.dpToPx(140). For example, if dpToPx uses a
        // density of 3.0, a 1080-pixel-wide screen gives 1080 - 420 = 660 pixels for each
        // gradient.
        val lineWidth = DisplayUtil.getDisplayMetrics(context as Activity).widthPixels - DisplayUtil.dpToPx(context,160f - 20f)

        // Each slider goes through reset, setRange and setValue, and then takes its config as tag.
        // The seek handlers later use that tag to find the filter type.
        var config = getAdjustConfig(FilterType.COLORBALANCE_GREENSHIFT)
        (findCachedView(R.id.greenshiftItemView) as AdjustItemView).seekbar.reset()
        (findCachedView(R.id.greenshiftItemView) as AdjustItemView).seekbar.setRange(config.minValue,config.maxValue,config.defaultValue,config.stepValue)
        (findCachedView(R.id.greenshiftItemView) as AdjustItemView).seekbar.setValue(config.currentValue)
        (findCachedView(R.id.greenshiftItemView) as AdjustItemView).seekbar.tag = config

        // The gradient stops run from the complementary color, through white, to the channel's own
        // color: magenta to green here, cyan to red and yellow to blue below.
        val greenShiftColors = intArrayOf(Color.MAGENTA,Color.WHITE,Color.GREEN)

        config = getAdjustConfig(FilterType.COLORBALANCE_REDSHIFT)
        (findCachedView(R.id.redshiftItemView) as AdjustItemView).seekbar.reset()
        (findCachedView(R.id.redshiftItemView) as AdjustItemView).seekbar.setRange(config.minValue,config.maxValue,config.defaultValue,config.stepValue)
        (findCachedView(R.id.redshiftItemView) as AdjustItemView).seekbar.setValue(config.currentValue)
        (findCachedView(R.id.redshiftItemView) as AdjustItemView).seekbar.tag = config
        val redShiftColors = intArrayOf(Color.CYAN,Color.WHITE,Color.RED)

        config = getAdjustConfig(FilterType.COLORBALANCE_BLUESHIFT)
        (findCachedView(R.id.blueshiftItemView) as AdjustItemView).seekbar.reset()
        (findCachedView(R.id.blueshiftItemView) as AdjustItemView).seekbar.setRange(config.minValue,config.maxValue,config.defaultValue,config.stepValue)
        (findCachedView(R.id.blueshiftItemView) as AdjustItemView).seekbar.setValue(config.currentValue)
        (findCachedView(R.id.blueshiftItemView) as AdjustItemView).seekbar.tag = config
        // Next, each slider line gets a fully transparent color and then its gradient, built to
        // lineWidth from the stop arrays above.
        val blueShiftColors = intArrayOf(Color.YELLOW,Color.WHITE,Color.BLUE)

        (findCachedView(R.id.redshiftItemView) as AdjustItemView).seekbar.setLineColor("#00000000")
        (findCachedView(R.id.greenshiftItemView) as AdjustItemView).seekbar.setLineColor("#00000000")
        (findCachedView(R.id.blueshiftItemView) as AdjustItemView).seekbar.setLineColor("#00000000")

        (findCachedView(R.id.redshiftItemView) as AdjustItemView).seekbar.generateGradient(lineWidth,redShiftColors,null)
        (findCachedView(R.id.greenshiftItemView) as AdjustItemView).seekbar.generateGradient(lineWidth,greenShiftColors,null)
        (findCachedView(R.id.blueshiftItemView) as AdjustItemView).seekbar.generateGradient(lineWidth,blueShiftColors,null)
    }

    // Caches findViewById lookups by view id
    var viewCache : HashMap<Int,View?>?=null
    /**
     * Creates the map lazily, then returns the stored view, or looks the view up with findViewById
     * and stores it. A null result is stored too, but get returns null for it again, so the lookup
     * repeats on the next call.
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
