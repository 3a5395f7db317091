package com.pelbezo.kunicam.activity

import android.graphics.BitmapFactory
import android.net.Uri
import android.opengl.GLSurfaceView
import android.os.Bundle
import android.view.View

import com.nowfilter.kodacam.saying.greatall.retroeditor.R
import com.zaltevan.activity.commonview.collageadjustview.view.adjustcontainer.AdjustFilterContainerBaseView
import com.zaltevan.activity.commonview.collageadjustview.view.adjustcontainer.AdjustNormalFilterContainerView

import org.wysaid.view.ImageGLSurfaceView

import unnamed.FilterCatalog
import unnamed.ToolFilterInfo

/**
 * The photo editor: the photo of extra SelectedImageUriStrings on an ImageGLSurfaceView, the blend
 * strip and panel, and an Adjust category with the single-slider tools and the eight adjust panels.
 */
class ImageHandleActivity : FilterHostActivity() {

    lateinit var imageSurface: ImageGLSurfaceView
    lateinit var normalPanel: AdjustNormalFilterContainerView
    private lateinit var panels: List<AdjustFilterContainerBaseView>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_image_handle)
        imageSurface = findViewById<ImageGLSurfaceView>(R.id.imageSurface)!!
        intent.getStringExtra("SelectedImageUriStrings")?.let { uri ->
            contentResolver.openInputStream(Uri.parse(uri))?.use {
                imageSurface.setImageBitmap(BitmapFactory.decodeStream(it))
            }
        }
        normalPanel = findViewById<AdjustNormalFilterContainerView>(R.id.normalPanel)!!
        panels = listOf(R.id.normalPanel, R.id.vignettePanel, R.id.whitebalancePanel, R.id.shadowHighlightPanel,
            R.id.hazePanel, R.id.colorMulPanel, R.id.hslPanel, R.id.colorBalancePanel, R.id.hsvPanel)
            .map { findViewById<AdjustFilterContainerBaseView>(it)!! }
        panels.forEach { it.setDelegate(this) }
        setupFilterStrips()
    }

    override fun getSurfaceView(): GLSurfaceView = imageSurface

    override fun adjustPanels(): List<AdjustFilterContainerBaseView> = panels

    /** The blend categories, then Adjust: the tools of createToolFilters and the other eight panels. */
    override fun categories(): List<Category> = super.categories() + Category(getString(R.string.filters_adjust)) {
        FilterCatalog.createToolFilters() + panels.drop(1)
    }

    /** A tool opens the single-slider panel bound to its filter type. */
    override fun showTool(tool: ToolFilterInfo) {
        hidePanels()
        normalPanel.visibility = View.VISIBLE
        normalPanel.setCurrentFilterInfo(tool.filterType)
    }
}
