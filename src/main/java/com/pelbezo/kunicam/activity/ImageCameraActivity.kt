package com.pelbezo.kunicam.activity

import android.opengl.GLSurfaceView
import android.os.Bundle

import com.nowfilter.kodacam.saying.greatall.retroeditor.R

import org.wysaid.view.CameraGLSurfaceViewWithFrameRender

/** The camera: its preview surface with the blend strip and the blend panel. */
class ImageCameraActivity : FilterHostActivity() {

    lateinit var cameraSurface: CameraGLSurfaceViewWithFrameRender

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_image_camera)
        cameraSurface = findViewById<CameraGLSurfaceViewWithFrameRender>(R.id.cameraSurface)!!
        setupFilterStrips()
    }

    override fun getSurfaceView(): GLSurfaceView = cameraSurface
}
