/*
 * A ConstraintLayout panel that lets the user adjust the current blend filter with hue and
 * intensity sliders, rotate and flip buttons, and a button that cycles the sub-type of mask,
 * vignette, light leak, color blend or gradient filters. Each control gets the FilterConfig, the
 * GL surface and the blend type from a delegate and writes its change through FilterConfig, so
 * setDelegate must be called before any control has an effect. updateFilter brings the panel in
 * line with the chosen blend type: it shows or hides rows, restores slider positions after a short
 * delay, labels the type button and sets the panel height. Rotation and flip state stay in this
 * view's fields and are sent as a whole on every change.
 */
package com.pelbezo.kunicam.view

import android.content.Context
import android.opengl.GLSurfaceView
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.constraintlayout.widget.ConstraintLayout

import com.nowfilter.kodacam.saying.greatall.retroeditor.R
import com.warkiz.widget.IndicatorSeekBar
import com.warkiz.widget.IndicatorStayLayout

import org.wysaid.view.CameraGLSurfaceViewWithFrameRender
import org.wysaid.view.ImageGLSurfaceView

import unnamed.CrashReporter
import unnamed.DisplayUtil
import unnamed.FilterConfig
import unnamed.FilterType
import unnamed.SeekBarListener
import unnamed.SeekParams
import unnamed.ViewVisibilityUtil

import galdevio.camera.com.commonlib.view.FontTextView

class BlendFilterExtraFunctionView(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs, 0) {

    /**
     * Rotation in degrees, moved in steps of 90 by the rotate buttons. Kotlin's % keeps the sign
     * of the left side, so the values run from -270 to 270 rather than only 0 to 270.
     */
    var curDegree = 0
    /**
     * The flip factors stay at +1 or -1, because the flip buttons only change their sign.
     * updateFilter does not reset them, so a flip carries over when the filter changes.
     */
    var curScaleX = 1.0f
    var curScaleY = 1.0f

    // Supplies the surface, the filter config and the blend type the controls act on
    interface FilterDelegate {
        fun getSurfaceView(): GLSurfaceView
        fun getFilterConfig(): FilterConfig
        fun getBlendType() : FilterType
    }
    /**
     * Stays null until setDelegate is called. While it is null, the apply* helpers skip their work
     * through ?.let, and the type button's !! throws, which its catch reports.
     */
    private var delegate: FilterDelegate? = null

    /**
     * The slider gives 0..100, and it is multiplied by 10, so FilterConfig gets 0..1000. For
     * example, progress 36 becomes a hue of 360. updateFilter divides the stored hue by 10 to move
     * the slider back.
     */
    private fun applyHue(hue: Int) {
        try {
            delegate?.let { d ->
                val filterConfig = d.getFilterConfig()
                val glsv = d.getSurfaceView()
                val checkedType = d.getBlendType()
                filterConfig.setHue(hue * 10, checkedType, glsv)
            }
        } catch (e: Throwable) {
            CrashReporter.report(e)
        }
    }

    /**
     * Progress is scaled to a fraction, so 75 becomes 0.75. Image and camera surfaces go to
     * separate FilterConfig methods. A surface of any other GLSurfaceView subclass is ignored.
     */
    private fun applyIntensity(intensityValue: Int) {
        try {
            delegate?.let { d ->
                val filterConfig = d.getFilterConfig()
                val glsv = d.getSurfaceView()
                val checkedType = d.getBlendType()
                if (glsv is ImageGLSurfaceView) {
                    filterConfig.setIntensityForImage(intensityValue / 100f, checkedType, glsv)
                }
                else if (glsv is CameraGLSurfaceViewWithFrameRender) {
                    filterConfig.setIntensityForCamera(intensityValue / 100f, checkedType, glsv)
                }
            }
        } catch (e: Throwable) {
            CrashReporter.report(e)
        }
    }

    /**
     * The absolute degree and both scale factors are sent each time, so FilterConfig receives the
     * full transform rather than a change to it.
     */
    private fun applyTransform() {
        try {
            delegate?.let { d ->
                val filterConfig = d.getFilterConfig()
                val glsv = d.getSurfaceView()
                val checkedType = d.getBlendType()
                filterConfig.setTransform(curDegree, curScaleX, curScaleY, checkedType, glsv)
            }
        } catch (e: Throwable) {
            CrashReporter.report(e)
        }
    }

    fun setDelegate(d: FilterDelegate) {
        delegate = d
    }

    /**
     * The name label is set before the try, so it updates even without a delegate. The rest of the
     * work needs the delegate's current blend type and its stored adjust config.
     */
    fun updateFilter(filterName:String) {
        findViewById<FontTextView>(R.id.filternameview).text = filterName
        try {
            delegate?.let {d ->
                val filterConfig = d.getFilterConfig()
                val checkedFilter = d.getBlendType()
                val adjustConfig = filterConfig.getAdjustConfig(checkedFilter)
                // LightLeak, Gradient, MASKILTER and VIGNETTE show both the hue and rotate rows.
                // Grain shows only rotate. ColorBlend shows hue and makes rotate INVISIBLE, which
                // keeps its space in the layout. Every other type hides both rows with GONE.
                if (checkedFilter == FilterType.LightLeak
                    || checkedFilter == FilterType.Gradient
                    || checkedFilter == FilterType.MASKILTER
                    || checkedFilter == FilterType.VIGNETTE) {
                    findViewById<IndicatorStayLayout>(R.id.hueSeekBarcontainer).visibility = View.VISIBLE
                    findViewById<LinearLayout>(R.id.rotatecontainer).visibility = View.VISIBLE
                }
                else if (checkedFilter == FilterType.Grain) {
                    findViewById<IndicatorStayLayout>(R.id.hueSeekBarcontainer).visibility = View.GONE
                    findViewById<LinearLayout>(R.id.rotatecontainer).visibility = View.VISIBLE
                }
                else if (checkedFilter == FilterType.ColorBlend) {
                    findViewById<IndicatorStayLayout>(R.id.hueSeekBarcontainer).visibility = View.VISIBLE
                    findViewById<LinearLayout>(R.id.rotatecontainer).visibility = View.INVISIBLE
                }
                else {
                    findViewById<IndicatorStayLayout>(R.id.hueSeekBarcontainer).visibility = View.GONE
                    findViewById<LinearLayout>(R.id.rotatecontainer).visibility = View.GONE
                }
                // Slider progress is set 100 ms later through the view's message queue rather than
                // at once. The stored hue is divided by 10 to fit the 0..100 slider, so a stored
                // hue of 360 becomes progress 36.
                findViewById<IndicatorSeekBar>(R.id.hueSeekBar).postDelayed(object : Runnable {
                    override fun run() {
                        findViewById<IndicatorSeekBar>(R.id.hueSeekBar).setProgress((adjustConfig!!.hue/10).toFloat())
                    }
                }, 100)
                // The stored intensity fraction is scaled back to the slider range, so 0.75
                // becomes progress 75.
                findViewById<IndicatorSeekBar>(R.id.intensitySeekBar).postDelayed(object : Runnable {
                    override fun run() {
                        findViewById<IndicatorSeekBar>(R.id.intensitySeekBar).setProgress(adjustConfig!!.intensity*100)
                    }
                }, 100)
                // Each type with switchable variants shows its current variant name on this
                // button. For Grain and any other type, the button is hidden.
                findViewById<FontTextView>(R.id.masktypebutton).run {
                    visibility = View.VISIBLE
                    if (checkedFilter == FilterType.MASKILTER) {
                        text = filterConfig.getMaskTypeName()
                    }
                    else if (checkedFilter == FilterType.VIGNETTE) {
                        text = filterConfig.getVignetteTypeName()
                    }
                    else if (checkedFilter == FilterType.LightLeak) {
                        text = filterConfig.getLightLeakTypeName()
                    }
                    else if (checkedFilter == FilterType.ColorBlend) {
                        text = filterConfig.getColorBlendTypeName()
                    }
                    else if (checkedFilter == FilterType.Gradient) {
                        text = filterConfig.getGradientTypeName()
                    }
                    else {
                        visibility = View.GONE
                    }
                }
            }
        } catch (e: Throwable) {
            CrashReporter.report(e)
        }
        // This call is outside the try, so the height is set to 172 dp even when there is no
        // delegate or an exception was reported.
        ViewVisibilityUtil.setHeight(this, DisplayUtil.dpToPx(context, 172f))
    }

    /**
     * Inflation runs at construction, so the findViewById calls in the listeners and in
     * updateFilter can find the child views.
     */
    init {
        initViews(R.layout.view_blendfilter_extrasetting)
    }

    private fun initViews(layoutId: Int) {
        val infalInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // With attachToRoot set to true, the inflated children become direct children of this
        // ConstraintLayout.
        infalInflater.inflate(layoutId, this, true)
        findViewById<ImageView>(R.id.rotatePositiveButton).run {
            setOnClickListener {
                // For example, 270 + 90 = 360, and 360 % 360 wraps to 0.
                curDegree = (curDegree + 90) % 360
                applyTransform()
            }
        }
        findViewById<ImageView>(R.id.rotateNegativeButton).run {
            setOnClickListener {
                // For example, 0 - 90 gives -90. From -270, the result is -360 % 360, which is 0.
                curDegree = (curDegree - 90) % 360
                applyTransform()
            }
        }
        findViewById<ImageView>(R.id.flipVerticalButton).run {
            setOnClickListener {
                // Multiplying X by 1 leaves it unchanged, so a vertical flip negates only the Y
                // factor. Pressing it twice returns Y to its earlier value.
                curScaleX *= 1
                curScaleY *= -1
                applyTransform()
            }
        }
        findViewById<ImageView>(R.id.flipHorizontalButton).run {
            setOnClickListener {
                // A horizontal flip negates only the X factor. The Y multiplication by 1 has no
                // effect.
                curScaleX *= -1
                curScaleY *= 1
                applyTransform()
            }
        }
        findViewById<ImageView>(R.id.closeButton).run {
            setOnClickListener {
                // Closing only hides the panel. The delegate and the rotation and flip state stay
                // as they were for the next time it is shown.
                ViewVisibilityUtil.setVisibility(this@BlendFilterExtraFunctionView, View.GONE)
            }
        }
        findViewById<IndicatorSeekBar>(R.id.hueSeekBar).let {
            it.apply {
                // Both sliders use 0..100, the range that applyHue and applyIntensity scale from.
                setMax(100F)
                setMin(0F)
                setOnSeekChangeListener(object:
                    SeekBarListener {
                    override fun onSeeking(p: SeekParams) {
                        // The hue is applied continuously while dragging; the start and stop
                        // callbacks do nothing.
                        applyHue(p.progress)
                    }

                    override fun onStartTrackingTouch(seekBar: IndicatorSeekBar) {}

                    override fun onStopTrackingTouch(seekBar: IndicatorSeekBar) {}

                })
            }
        }
        findViewById<IndicatorSeekBar>(R.id.intensitySeekBar).let {
            it.apply {
                setMax(100F)
                setMin(0F)
                setOnSeekChangeListener(object:
                    SeekBarListener {
                    override fun onSeeking(p: SeekParams) {
                        applyIntensity(p.progress)
                    }

                    override fun onStartTrackingTouch(seekBar: IndicatorSeekBar) {}

                    override fun onStopTrackingTouch(seekBar: IndicatorSeekBar) {}

                })
            }
        }
        findViewById<FontTextView>(R.id.masktypebutton).run {
            setOnClickListener {
                try {
                    // The !! throws when no delegate is set, and the catch passes that to
                    // CrashReporter. A type with variants moves to its next variant, and the
                    // button label is refreshed from FilterConfig.
                    delegate!!.let { d ->
                        val filterConfig = d.getFilterConfig()
                        val glsv = d.getSurfaceView()
                        val checkedFilter = d.getBlendType()
                        if (checkedFilter == FilterType.MASKILTER) {
                            filterConfig.switchMaskType()
                            findViewById<FontTextView>(R.id.masktypebutton).run {
                                text = filterConfig.getMaskTypeName()
                            }
                        }
                        else if (checkedFilter == FilterType.VIGNETTE) {
                            filterConfig.switchVignetteType()
                            findViewById<FontTextView>(R.id.masktypebutton).run {
                                text = filterConfig.getVignetteTypeName()
                            }
                        }
                        else if (checkedFilter == FilterType.LightLeak) {
                            filterConfig.switchLightLeakType()
                            findViewById<FontTextView>(R.id.masktypebutton).run {
                                text = filterConfig.getLightLeakTypeName()
                            }
                        }
                        else if (checkedFilter == FilterType.ColorBlend) {
                            filterConfig.switchColorBlendType()
                            findViewById<FontTextView>(R.id.masktypebutton).run {
                                text = filterConfig.getColorBlendTypeName()
                            }
                        }
                        else if (checkedFilter == FilterType.Gradient) {
                            filterConfig.switchGradientType()
                            findViewById<FontTextView>(R.id.masktypebutton).run {
                                text = filterConfig.getGradientTypeName()
                            }
                        }
                        // The config string is pushed to the surface after every click, even for
                        // types with no variants, so rendering picks up the new variant. Each
                        // surface type has its own setFilterWithConfig, which is why the code
                        // checks the type before calling it.
                        if (glsv is ImageGLSurfaceView) {
                            glsv.setFilterWithConfig(filterConfig.getConfigString())
                        }
                        else if (glsv is CameraGLSurfaceViewWithFrameRender) {
                            glsv.setFilterWithConfig(filterConfig.getConfigString())
                        }
                    }
                } catch (e: Throwable) {
                    CrashReporter.report(e)
                }
            }
        }
    }

}
