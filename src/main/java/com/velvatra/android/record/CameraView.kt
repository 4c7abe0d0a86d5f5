package com.velvatra.android.record

import android.content.Context
import android.hardware.Camera
import android.util.AttributeSet
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.widget.FrameLayout
import recorder.CameraImpl

/**
 * A camera preview: open() starts the front (facing 1) or back (facing 0) camera on a surface,
 * close() releases it; cameraImpl hands the open camera to the recorder.
 */
class CameraView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    var facing = 0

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
        opened.setDisplayOrientation(90)
        val holder: SurfaceHolder = surfaceView.holder
        opened.setPreviewDisplay(holder)
        opened.startPreview()
        camera = opened
        cameraImpl = CameraImpl(opened, info.orientation, holder)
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
