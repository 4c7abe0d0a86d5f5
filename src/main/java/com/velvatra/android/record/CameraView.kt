package com.velvatra.android.record

import android.content.Context
import android.hardware.Camera
import android.util.AttributeSet
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.widget.FrameLayout
import recorder.CameraImpl

/**
 * A camera preview: open() (or start()) starts the front (facing 1) or back (facing 0) camera on a
 * surface, close() (or stop()) releases it; cameraImpl hands the open camera to the recorder.
 */
class CameraView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    /** Setting it switches an open camera over at once. */
    var facing = 0
        set(value) {
            field = value
            if (camera != null) open()
        }

    /** The flash as the album's record screen cycles it: 3 auto, 2 off, 0 on (the torch). */
    var flash = 3
        set(value) {
            field = value
            applyFlash()
        }

    var cameraImpl: CameraImpl? = null
        private set

    private val surfaceView = SurfaceView(context)
    private var camera: Camera? = null

    init {
        addView(surfaceView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    fun open() {
        close()
        val wanted = if (facing == 1) Camera.CameraInfo.CAMERA_FACING_FRONT else Camera.CameraInfo.CAMERA_FACING_BACK
        val info = Camera.CameraInfo()
        var id = 0
        for (i in 0 until Camera.getNumberOfCameras()) {
            Camera.getCameraInfo(i, info)
            if (info.facing == wanted) {
                id = i
                break
            }
        }
        Camera.getCameraInfo(id, info)
        val opened = Camera.open(id)
        val holder: SurfaceHolder = surfaceView.holder
        try {
            opened.setDisplayOrientation(90)
            opened.setPreviewDisplay(holder)
            opened.startPreview()
        } catch (e: Exception) {
            opened.release()
            throw e
        }
        camera = opened
        applyFlash()
        cameraImpl = CameraImpl(opened, info.orientation, holder)
    }

    fun start() = open()

    fun stop() = close()

    private fun applyFlash() {
        val opened = camera ?: return
        val mode = when (flash) {
            0 -> Camera.Parameters.FLASH_MODE_TORCH
            2 -> Camera.Parameters.FLASH_MODE_OFF
            else -> Camera.Parameters.FLASH_MODE_AUTO
        }
        val parameters = opened.parameters
        if (parameters.supportedFlashModes?.contains(mode) == true) {
            parameters.flashMode = mode
            opened.parameters = parameters
        }
    }

    fun close() {
        camera?.let {
            it.stopPreview()
            it.release()
        }
        camera = null
        cameraImpl = null
    }
}
