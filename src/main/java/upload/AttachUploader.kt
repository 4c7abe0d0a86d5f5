/*
 * Uploads image, video or audio attachments, given as a Uri or a File, through UploadHelper and
 * relays the outcome to an UploadCallback. Each upload call launches a coroutine on a new scope
 * from Threads. It picks the UploadHelper method by the numeric type code (1 image, 2 video, 3
 * audio) and subscribes a subscriber built by createCallback. That subscriber forwards progress,
 * success and errors to the callback and reports failures to HermesLogger under an event name that
 * carries the type name.
 */
package upload

import android.net.Uri
import app.log2.HermesLogger
import com.velvatra.environment.EnvironmentService
import com.velvatra.fileupload.repository.model.UploadResult
import com.velvatra.imservice.sdk.IMObserver
import com.velvatra.imservice.IMessage
import common.UploadHelper
import common.UploadResultSubscriber
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.launch
import threading.Threads

/**
 *  附件上传器
 */
object AttachUploader {

    /**
     * Evaluated once, on first access to AttachUploader.
     */
    val cachePath = EnvironmentService.getInstance().context.cacheDir.path
    val audioPath = "$cachePath/imAudio"
    private val observers by lazy { CopyOnWriteArrayList<IMObserver<IMessage>>() }

    // 统一判断逻辑回调
    private fun createCallback(callback: UploadCallback?, type: String): UploadResultSubscriber {
        // The type argument is the name chosen by the caller; for example "video" gives the event
        // name upload_video_error.
        return object : UploadResultSubscriber() {
            override fun onUploading(result: UploadResult?) {
                super.onUploading(result)
                // A progress update without a result is dropped, not forwarded.
                if (result != null) {
                    callback?.progress(result.fileKey, result.percent)
                }
            }

            override fun onUploadFailed(result: UploadResult?) {
                // A null result still yields a message, with null shown for both code and text.
                val message = "上传失败 error code=${result?.failureCode} msg=${result?.failureMessage}"
                callback?.onError(Exception(message))
                HermesLogger.reportEvent(
                    "AttachManager",
                    "upload_${type}_error",
                    type + "上传失败",
                    message
                )
            }

            override fun onUploadSucceeded(result: UploadResult?) {
                callback?.onSuccess(result)
            }

            override fun onError(t: Throwable?) {
                // A null throwable is replaced, so the callback always receives a non-null error
                // as UploadCallback.onError requires.
                val error = t ?: Exception("unknown reason")
                callback?.onError(error)
                HermesLogger.reportEvent(
                    "AttachManager",
                    "upload_${type}_error",
                    type + "上传失败",
                    error.message ?: ""
                )
            }

        }
    }

    /**
     * 上传多媒体
     */
    fun uploadUri(fileUri: Uri, type: Int, callback: UploadCallback?) {
        Threads.instance.createScope().launch {
            // Assigned in each branch that goes on to subscribe; the else branch leaves the
            // coroutine before it is read.
            val typeName: String
            val observable = when (type) {
                1 -> {
                    typeName = "image"
                    UploadHelper.uploadUriByType("bxIm", fileUri)
                }
                2 -> {
                    typeName = "video"
                    UploadHelper.uploadUriSecondaryByType("bxIm", fileUri)
                }
                3 -> {
                    typeName = "audio"
                    UploadHelper.uploadUriTertiaryByType("bxIm", fileUri)
                }
                else -> {
                    HermesLogger.error("AttachManager", "暂不支持该类型type=$type")
                    // Unknown types return without invoking the callback, so the caller gets
                    // neither success nor error.
                    return@launch
                }
            }
            observable.subscribe(createCallback(callback, typeName))
        }
    }

    /**
     * 上传多媒体
     */
    fun uploadFile(file: File, type: Int, callback: UploadCallback?) {
        // Same type mapping as uploadUri, but the upload starts from the file's absolute path.
        Threads.instance.createScope().launch {
            val typeName: String
            val observable = when (type) {
                1 -> {
                    typeName = "image"
                    UploadHelper.uploadPathByTypeDefault("bxIm", file.absolutePath)
                }
                2 -> {
                    typeName = "video"
                    UploadHelper.uploadPathSecondaryByTypeDefault(
                        "bxIm",
                        file.absolutePath
                    )
                }
                3 -> {
                    typeName = "audio"
                    UploadHelper.uploadPathTertiaryByTypeDefault("bxIm", file.absolutePath)
                }
                else -> {
                    HermesLogger.error("AttachManager", "暂不支持该类型type=$type")
                    return@launch
                }
            }
            observable.subscribe(createCallback(callback, typeName))
        }
    }

}
