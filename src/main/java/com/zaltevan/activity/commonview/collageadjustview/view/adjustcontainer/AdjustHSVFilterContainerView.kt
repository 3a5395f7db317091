/*
 * Runs six HSV sliders split into two groups, red/green/blue and cyan/yellow/magenta. Two toggle
 * buttons show one group and hide the other. initView wires the buttons and starts with the RGB
 * group shown. updateAdjustViews calls setupAdjustItem for all six items, which picks each item's
 * filter type and gradient by matching it against cached views, attaches the listener, and loads
 * the AdjustConfig into the slider and its tag. The seek handlers read that tag to forward values
 * through updateFilterValue.
 */
package com.zaltevan.activity.commonview.collageadjustview.view.adjustcontainer

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import com.zaltevan.activity.commonview.collageadjustview.view.AnimateButton
import java.util.HashMap
import com.nowfilter.kodacam.saying.greatall.retroeditor.R
import unnamed.AdjustConfig
import unnamed.DisplayUtil
import unnamed.FilterType
import unnamed.ViewVisibilityUtil
import galdevio.camera.com.commonlib.TwoLineSeekBar

class AdjustHSVFilterContainerView : AdjustFilterContainerBaseView {
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs, 0) {
        this.initView(R.layout.view_adjust_hsv)
    }

    /**
     * Sends the live value with false. Bars without an AdjustConfig tag are ignored.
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
     * Sends the final value with true when the drag ends.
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
     * Selecting RGB here sets the starting state before any click. Each click listener calls the
     * same method with its own button.
     */
    override fun initView(layoutId: Int) {
        super.initView(layoutId)
        selectColorMode(findCachedView(R.id.rgbItemView) as AnimateButton)

        (findCachedView(R.id.rgbItemView) as AnimateButton).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                selectColorMode(findCachedView(R.id.rgbItemView) as AnimateButton)
            }
        })
        (findCachedView(R.id.cmyItemView) as AnimateButton).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                selectColorMode(findCachedView(R.id.cmyItemView) as AnimateButton)
            }
        })
    }

    // Shows the adjust group of the chosen button and hides the other one
    fun selectColorMode(btn:AnimateButton){
        // Each button is checked on its own. A match shows its container; a non-match hides its
        // container and deselects that button. For example, passing cmyItemView hides
        // rgbContainerView, deselects rgbItemView and shows cmyContainerView. A button matching
        // neither hides both groups.
        if(findCachedView(R.id.rgbItemView) == btn){
            ViewVisibilityUtil.show(findCachedView(R.id.rgbContainerView) as LinearLayout)
        }else{
            ViewVisibilityUtil.hide(findCachedView(R.id.rgbContainerView) as LinearLayout)
            (findCachedView(R.id.rgbItemView) as AnimateButton).isSelected = false
        }

        if(findCachedView(R.id.cmyItemView) == btn){
            ViewVisibilityUtil.show(findCachedView(R.id.cmyContainerView) as LinearLayout)
        }else{
            ViewVisibilityUtil.hide(findCachedView(R.id.cmyContainerView) as LinearLayout)
            (findCachedView(R.id.cmyItemView) as AnimateButton).isSelected = false
        }

        // This is the only place a button is set selected; the branches above only clear the other
        // button.
        btn.isSelected = true
    }

    /**
     * Every item's gradient runs from #e8e8e8, through white, to its own color. An item matching
     * none of the six cached views keeps FILTER_NONE and an empty color array.
     */
    fun setupAdjustItem(v:AdjustItemView){
        var filterType = FilterType.FILTER_NONE
        var c = intArrayOf()

        when(v){
            findCachedView(R.id.redAdjustView) ->{
                filterType = FilterType.HSV_RED
                c = intArrayOf(Color.parseColor("#e8e8e8"),Color.WHITE,Color.RED)
            }
            findCachedView(R.id.greenAdjustView) ->{
                filterType = FilterType.HSV_GREEN
                c = intArrayOf(Color.parseColor("#e8e8e8"),Color.WHITE,Color.GREEN)
            }
            findCachedView(R.id.blueAdjustView) ->{
                filterType = FilterType.HSV_BLUE
                c = intArrayOf(Color.parseColor("#e8e8e8"),Color.WHITE,Color.BLUE)
            }
            findCachedView(R.id.cyanAdjustView) ->{
                filterType = FilterType.HSV_CYAN
                c = intArrayOf(Color.parseColor("#e8e8e8"),Color.WHITE,Color.CYAN)
            }
            findCachedView(R.id.yellowAdjustView) ->{
                filterType = FilterType.HSV_YELLOW
                c = intArrayOf(Color.parseColor("#e8e8e8"),Color.WHITE,Color.YELLOW)
            }
            findCachedView(R.id.magentaAdjustView) ->{
                filterType = FilterType.HSV_MEGENTA
                c = intArrayOf(Color.parseColor("#e8e8e8"),Color.WHITE,Color.MAGENTA)
            }
        }

        // Subtracts 140 dp, 10 dp more than the multiplier panel. For example, if dpToPx uses a
        // density of 2.0, a 720-pixel screen leaves 720 - 280 = 440 pixels.
        val lineWidth = DisplayUtil.getDisplayMetrics(context as Activity).widthPixels - DisplayUtil.dpToPx(context,100f + 40f)
        v.seekbar.generateGradient(lineWidth,c,null)
        v.seekbar.setLineColor("#00000000")
        v.seekbar.setOnSeekChangeListenerNew(this)

        // If no config is returned, the slider's range, value and tag stay as they were. The
        // listener is attached either way.
        getAdjustConfig(filterType)?.let {
            v.seekbar.reset()
            v.seekbar.setRange(it.minValue,it.maxValue,it.defaultValue,it.stepValue)
            v.seekbar.setValue(it.currentValue)
            v.seekbar.tag = it
        }
    }

    /**
     * All six items are set up whether or not their group is visible, so the hidden group is
     * already loaded when its button is pressed.
     */
    override fun updateAdjustViews() {
        super.updateAdjustViews()
        setupAdjustItem(findCachedView(R.id.redAdjustView) as AdjustItemView)
        setupAdjustItem(findCachedView(R.id.greenAdjustView) as AdjustItemView)
        setupAdjustItem(findCachedView(R.id.blueAdjustView) as AdjustItemView)
        setupAdjustItem(findCachedView(R.id.cyanAdjustView) as AdjustItemView)
        setupAdjustItem(findCachedView(R.id.magentaAdjustView) as AdjustItemView)
        setupAdjustItem(findCachedView(R.id.yellowAdjustView) as AdjustItemView)
    }


    // Caches findViewById lookups by view id
    var viewCache : HashMap<Int,View?>?=null
    /**
     * The lookup cache maps id to view. A missing view is stored as null and looked up again on
     * the next call.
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
