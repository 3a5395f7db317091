/*
 * Drives a haze adjustment panel inflated from view_adjust_haze. Two AnimateButton tabs switch
 * between a colour layout and an intensity layout, and five AdjustItemView rows (red, green, blue,
 * distance, slope) each edit one haze FilterType. updateAdjustViews runs setupHazeItem on every
 * row; that attaches this view as the row's seek listener, copies the matching AdjustConfig's
 * range and current value into the bar, and keeps the config in the bar's tag. The seek callbacks
 * read the tag back to find which filter type to pass to updateFilterValue, so updateFilterValue
 * is reached only for a bar whose tag holds a config.
 */
package com.zaltevan.activity.commonview.collageadjustview.view.adjustcontainer

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.widget.LinearLayout
import com.zaltevan.activity.commonview.collageadjustview.view.AnimateButton
import com.nowfilter.kodacam.saying.greatall.retroeditor.R
import unnamed.AdjustConfig
import unnamed.DisplayUtil
import unnamed.FilterType
import unnamed.ViewVisibilityUtil
import galdevio.camera.com.commonlib.TwoLineSeekBar

class AdjustHazeFilterContainerView: AdjustFilterContainerBaseView {

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs, 0)

    init {
        // Runs on every construction, so the colour tab is selected from the start (see
        // initView).
        initView(R.layout.view_adjust_haze)
    }

    /**
     * Acts as a two-way radio group. Each tab is compared with the argument: on a match its layout
     * is shown, otherwise the layout is hidden and the tab deselected, and the argument is
     * selected last. For example, passing intensityItemView hides colorLayout, clears
     * colorItemView and shows intensityLayout. A button that is neither tab hides both layouts and
     * deselects both tabs, yet still ends up selected itself.
     */
    fun updateButtonSelection(button: AnimateButton) {
        if (findViewById<AnimateButton>(R.id.colorItemView) == button) {
            ViewVisibilityUtil.show(findViewById<LinearLayout>(R.id.colorLayout))
        } else {
            ViewVisibilityUtil.hide(findViewById<LinearLayout>(R.id.colorLayout))
            findViewById<AnimateButton>(R.id.colorItemView).isSelected = false
        }
        if (findViewById<AnimateButton>(R.id.intensityItemView) == button) {
            ViewVisibilityUtil.show(findViewById<LinearLayout>(R.id.intensityLayout))
        } else {
            ViewVisibilityUtil.hide(findViewById<LinearLayout>(R.id.intensityLayout))
            findViewById<AnimateButton>(R.id.intensityItemView).isSelected = false
        }

        button.setSelected(true)
    }

    /**
     * Maps the row to its filter type by comparing it with each of the five rows in turn. A row
     * matching none keeps FILTER_NONE and no colours, so it gets no gradient and is configured
     * only if getAdjustConfig returns a config for FILTER_NONE. The listener is attached in every
     * case, even when no config is found.
     */
    fun setupHazeItem(itemView: AdjustItemView) {
        var filterType: FilterType = FilterType.FILTER_NONE
        var colors: IntArray = intArrayOf()
        if (itemView == findViewById<AdjustItemView>(R.id.redAdjustView)) {
            filterType = FilterType.HAZE_R
            colors = intArrayOf(Color.TRANSPARENT, Color.RED)
        } else if (itemView == findViewById<AdjustItemView>(R.id.greenAdjustView)) {
            filterType = FilterType.HAZE_G
            colors = intArrayOf(Color.TRANSPARENT, Color.GREEN)
        } else if (itemView == findViewById<AdjustItemView>(R.id.blueAdjustView)) {
            filterType = FilterType.HAZE_B
            colors = intArrayOf(Color.TRANSPARENT, Color.BLUE)
        } else if (itemView == findViewById<AdjustItemView>(R.id.distanceAdjustView)) {
            filterType = FilterType.HAZE_DISTANCE
        } else if (itemView == findViewById<AdjustItemView>(R.id.slopeAdjustView)) {
            filterType = FilterType.HAZE_SLOPE
        }

        // only the colour channels get a gradient track
        if (colors.size > 0) {

            // The gradient spans the screen width less a 130 dp margin: on a 1080 px wide display
            // where dpToPx(context, 130f) returns 390, it is 690 px wide. The cast throws unless
            // the context is an Activity or null.
            var seekbarWidth: Int = DisplayUtil.getDisplayMetrics(context as Activity?).widthPixels - DisplayUtil.dpToPx(context, 130f)
            itemView.seekbar.generateGradient(seekbarWidth, colors, null)
            itemView.seekbar.setLineColor("#00000000")
        }
        itemView.seekbar.setOnSeekChangeListenerNew(this)

        // When there is no config, the bar's range, value and tag are left as they were, and a bar
        // that was never tagged ignores seek events.
        val ai: AdjustConfig? = getAdjustConfig(filterType)
        if (ai != null) {
            itemView.seekbar.reset()
            itemView.seekbar.setRange(ai.minValue, ai.maxValue, ai.defaultValue, ai.stepValue)
            itemView.seekbar.setValue(ai.currentValue)
            itemView.seekbar.tag = ai
        }
    }

    /**
     * The drag and finish callbacks differ only in the last argument to updateFilterValue, false
     * here and true on finish. secondValue is ignored, and the filter type comes from the config
     * in the tag, not from which bar fired.
     */
    override fun onSeekChanged(
        seekBar: TwoLineSeekBar?, value: Float, secondValue: Float
    ) {
        super.onSeekChanged(seekBar, value, secondValue)
        var tag = seekBar?.tag
        if (tag is AdjustConfig) {
            updateFilterValue(tag.filterType, value, false)
        }
    }

    override fun onSeekFinished(
        seekBar: TwoLineSeekBar?, value: Float, secondValue: Float
    ) {
        super.onSeekFinished(seekBar, value, secondValue)
        var tag = seekBar?.tag
        if (tag is AdjustConfig) {
            updateFilterValue(tag.filterType, value, true)
        }
    }

    /**
     * After the base setup, the colour tab is selected and shown, and each tab's click handler
     * passes that tab to updateButtonSelection, so only one of the two layouts is visible at a
     * time.
     */
    override fun initView(id: Int) {
        super.initView(id)
        updateButtonSelection(findViewById<AnimateButton>(R.id.colorItemView))
        findViewById<AnimateButton>(R.id.intensityItemView).setOnClickListener {
            updateButtonSelection(findViewById<AnimateButton>(R.id.intensityItemView))
        }
        findViewById<AnimateButton>(R.id.colorItemView).setOnClickListener {
            updateButtonSelection(findViewById<AnimateButton>(R.id.colorItemView))
        }
    }

    /**
     * Each call re-reads the configs and re-tags all five bars, so calling it again brings the
     * bars in line with the current AdjustConfig values; distance and slope are set up without a
     * gradient.
     */
    override fun updateAdjustViews() {
        super.updateAdjustViews()
        setupHazeItem(findViewById<AdjustItemView>(R.id.redAdjustView))
        setupHazeItem(findViewById<AdjustItemView>(R.id.greenAdjustView))
        setupHazeItem(findViewById<AdjustItemView>(R.id.blueAdjustView))
        setupHazeItem(findViewById<AdjustItemView>(R.id.distanceAdjustView))
        setupHazeItem(findViewById<AdjustItemView>(R.id.slopeAdjustView))
    }

}
