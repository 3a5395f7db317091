package com.pelbezo.kunicam.activity

import android.app.Activity
import android.graphics.Color
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import com.nowfilter.kodacam.saying.greatall.retroeditor.R
import com.pelbezo.kunicam.view.BlendFilterExtraFunctionView
import com.zaltevan.activity.commonview.collageadjustview.view.adjustcontainer.AdjustFilterContainerBaseView

import unnamed.ActivityUtil
import unnamed.ColorBlendFilterInfo
import unnamed.DustFilterInfo
import unnamed.FilterCatalog
import unnamed.FilterConfig
import unnamed.FilterHeaderInfo
import unnamed.FilterInfo
import unnamed.FilterType
import unnamed.GradientFilterInfo
import unnamed.LightLeakFilterInfo
import unnamed.LockType
import unnamed.MaskFilterInfo
import unnamed.ToolFilterInfo

/**
 * What the photo editor and the camera share: one FilterConfig, the blend panel with this screen as
 * its FilterDelegate, and a strip of categories over a strip of their entries. Picking a blend entry
 * puts its layer into the config, re-applies the config and shows the blend panel.
 */
abstract class FilterHostActivity : Activity(), BlendFilterExtraFunctionView.FilterDelegate {

    val config = FilterConfig()
    lateinit var blendPanel: BlendFilterExtraFunctionView

    /** One category of the strip: its label and its entries (FilterInfos, or adjust panels). */
    class Category(val label: String, val entries: () -> List<Any>)

    override fun getFilterConfig(): FilterConfig = config

    override fun getBlendType(): FilterType = config.blendType

    /** The blend categories, each with the blend kind its entries put on the layer. */
    open fun categories(): List<Category> = listOf(
        blendCategory(R.string.filters_mask, FilterType.MASKILTER) { FilterCatalog.createMaskFilters() },
        blendCategory(R.string.filters_color_blend, FilterType.ColorBlend) { FilterCatalog.createColorBlendFilters() },
        blendCategory(R.string.filters_light_leak, FilterType.LightLeak) { FilterCatalog.createLightLeakFilters() },
        blendCategory(R.string.filters_gradient, FilterType.Gradient) { FilterCatalog.createGradientFilters() },
        blendCategory(R.string.filters_dust, FilterType.Grain) { FilterCatalog.createDustFilters() }
    )

    private val blendKinds = HashMap<FilterInfo, FilterType>()

    private fun blendCategory(label: Int, type: FilterType, entries: () -> List<FilterInfo>) =
        Category(getString(label)) {
            entries().filter { it !is FilterHeaderInfo }.onEach { blendKinds[it] = type }
        }

    /** Called by the subclass once its layout is set: joins the blend panel and fills the strips. */
    protected fun setupFilterStrips() {
        blendPanel = findViewById<BlendFilterExtraFunctionView>(R.id.blendPanel)!!
        blendPanel.setDelegate(this)
        val categoryStrip = findViewById<LinearLayout>(R.id.categoryStrip)!!
        val categories = categories()
        for (category in categories) {
            categoryStrip.addView(stripButton(category.label, Color.DKGRAY) { showEntries(category) })
        }
        showEntries(categories[0])
    }

    private fun showEntries(category: Category) {
        val itemStrip = findViewById<LinearLayout>(R.id.itemStrip)!!
        itemStrip.removeAllViews()
        for (entry in category.entries()) {
            val button = when (entry) {
                is AdjustFilterContainerBaseView -> stripButton(entry.tag as String, Color.DKGRAY) { showAdjustPanel(entry) }
                is ToolFilterInfo -> stripButton(entry.title, Color.DKGRAY) { showTool(entry) }
                is FilterInfo -> {
                    val locked = entry.lockType == LockType.LOCK_WATCHADVIDEO
                    val color = if (entry is ColorBlendFilterInfo && !entry.value) entry.color else Color.DKGRAY
                    stripButton(entry.title + if (locked) " \uD83D\uDD12" else "", color) { pick(entry) }
                }
                else -> continue
            }
            button.tag = entry
            itemStrip.addView(button)
        }
    }

    private fun stripButton(label: String, color: Int, onClick: () -> Unit): TextView {
        val button = TextView(this)
        val pad = (8 * resources.displayMetrics.density).toInt()
        button.text = label
        button.setTextColor(Color.WHITE)
        button.setShadowLayer(2f, 0f, 0f, Color.BLACK)
        button.setBackgroundColor(color)
        button.setPadding(pad, pad, pad, pad)
        button.setOnClickListener { onClick() }
        val params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT)
        params.rightMargin = pad / 4
        button.layoutParams = params
        return button
    }

    /** The adjust panels of the screen, all hidden when another panel shows. */
    open fun adjustPanels(): List<AdjustFilterContainerBaseView> = emptyList()

    protected fun hidePanels() {
        blendPanel.visibility = View.GONE
        adjustPanels().forEach { it.visibility = View.GONE }
    }

    /** Shows an adjust panel with its bars filled from the configs. */
    open fun showAdjustPanel(panel: AdjustFilterContainerBaseView) {
        hidePanels()
        panel.visibility = View.VISIBLE
        panel.updateAdjustViews()
    }

    /** Opens the single-slider panel for a tool; only the photo editor lists tools. */
    open fun showTool(tool: ToolFilterInfo) {
    }

    /**
     * Puts the entry's layer on (ORI and the plain swatch take it off) and shows the blend panel for
     * it. A locked entry is refused for a non-pro user.
     */
    fun pick(info: FilterInfo) {
        if (info.lockType == LockType.LOCK_WATCHADVIDEO && !ActivityUtil.isPro(this)) {
            Toast.makeText(this, R.string.filters_locked, Toast.LENGTH_SHORT).show()
            return
        }
        val texture = when (info) {
            is MaskFilterInfo -> info.value
            is ColorBlendFilterInfo -> if (info.value) "" else String.format("#%08x", info.color)
            is LightLeakFilterInfo -> info.value
            is GradientFilterInfo -> info.value
            is DustFilterInfo -> info.value
            else -> ""
        }
        config.setBlendLayer(blendKinds[info] ?: info.filterType, texture)
        config.applyTo(getSurfaceView())
        hidePanels()
        if (config.blendType != FilterType.FILTER_NONE) {
            blendPanel.visibility = View.VISIBLE
            blendPanel.updateFilter(info.title)
        }
    }
}
