/*
 * Runs one video verification at a time. start checks running, stores the callback and asks for
 * camera and audio permission. It then either launches RecordVideoActivity or shows a toast.
 */
package video.verify

import android.app.Activity
import com.bx.calmelor.trace.core.AppMethodBeat
import com.elralix.verification.video.RecordVideoActivity
import com.elralix.verification.video.UploadResult
import com.elralix.verification.video.VideoParam
import app.toast.ToastUtils2
import permission2.PermissionRequester
import rs.Logger2

/**
 * 视频认证
 */
object VideoVerifyService {

    /**
     * 是否正在进行视频认证
     */
    @Volatile
    var running = false

    /**
     * 启动视频认证
     */
    @JvmStatic
    fun start(context: Activity, param: VideoParam, callback: (UploadResult) -> Unit) {
        AppMethodBeat.i(3385);
        Logger2.info("VideoVerifyService", "startVideoVerify, param: $param")
        if (!running) {
            running = true
            this.callback = callback
            PermissionRequester.requestCameraAndAudio(context, "bxNormal") { result: Boolean ->
                AppMethodBeat.i(3321)
                if (result) {
                    RecordVideoActivity.launch(context, param)
                } else {
                    ToastUtils2.showIconFont("请开启相机和录音权限")
                    // On denial running is cleared so that a later start can try again. After a
                    // successful launch it stays set.
                    running = false
                }
                AppMethodBeat.o(3321)
            }
        }
        AppMethodBeat.o(3385);
    }

    /**
     * Holds the listener from the latest start call that got past the running check. Calls made
     * while running leave it unchanged.
     */
    var callback: ((UploadResult) -> Unit)? = null
}
