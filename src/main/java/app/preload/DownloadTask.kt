/*
 * Downloads one offline package zip on a pool thread, checks its MD5 and extracts it into the
 * item's cache directory. run() validates the config, then calls download(true), which streams the
 * body into a temporary file. If the main URL fails for any reason, download() calls itself once
 * with the backup URL; if the backup also fails, it goes to fail(). Every listener call is posted
 * to PreloadRuntime's main executor, so the listener never runs on the download thread.
 */
package app.preload

import android.util.Log
import app.util4.FileUtils3
import app.util6.FileUtils2
import app.util6.ResponseUtils
import app.util6.ZipUtils
import com.bx.calmelor.trace.core.AppMethodBeat
import com.velvatra.android.h5container.preload.data.OfflineItem
import com.velvatra.android.h5container.preload.download.DownloadErrorCode
import okhttp3.Request
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import kotlin.math.roundToInt

class DownloadTask(val config: OfflineItem, val callback: DownloadListener) : Runnable {

    init {
        AppMethodBeat.i(11167)
    }

    /**
     * 本地缓存根路径
     */
    private val keyDir: String by lazy {
        AppMethodBeat.i(11062)
        AppMethodBeat.i(11063)
        "${PreloadRuntime.getCacheDir()}${config.key}".apply {
            AppMethodBeat.o(11063)
            AppMethodBeat.o(11062)
        }
    }


    /**
     * 本地缓存路径
     */
    private val versionDir: String by lazy {
        AppMethodBeat.i(11106)
        AppMethodBeat.i(11107)
        "${PreloadRuntime.getCacheDir()}${config.key}${File.separator}${config.version}".apply {
            AppMethodBeat.o(11107)
            AppMethodBeat.o(11106)
        }
    }

    private val zipName: String by lazy {
        AppMethodBeat.i(11086)
        AppMethodBeat.i(11087)
        "${config.key}_${config.version}.zip".apply {
            AppMethodBeat.o(11087)
            AppMethodBeat.o(11086)
        }
    }

    init {
        AppMethodBeat.o(11167)
    }

    /**
     * Removes the extracted version directory, the temporary zip and the final zip. It runs before
     * every attempt and in fail(), so a retry never sees partial files.
     */
    private fun cleanup() {
        AppMethodBeat.i(11159)
        FileUtils3.deleteDir(File(versionDir))
        FileUtils3.deleteFile(File(keyDir,"_$zipName"))
        FileUtils3.deleteFile(File(keyDir, zipName))
        AppMethodBeat.o(11159)
    }

    //先主地址，后备份
    private fun download(isMain: Boolean, msg: DownloadErrorCode?) {
        AppMethodBeat.i(11164)
        val url = if (isMain) config.downloadUrl else config.downloadUrl2
        // msg is only set on the backup call and carries the reason the main attempt failed; it is
        // logged before retrying.
        if (msg != null) {
            Log.e("DownloadTask", msg.toString())
        }
        // 无效的下载地址
        if (url.isNullOrEmpty()) {
            fail(DownloadErrorCode.ERROR_INVALID_CONFIG)
            AppMethodBeat.o(11164)
            return
        }

        // 清理旧的下载文件
        cleanup()

        val zipFile = File(keyDir, zipName)
        val tempFile = File(keyDir, "_$zipName")

        var inputStream: InputStream? = null
        var fileOutputStream: FileOutputStream? = null
        try {
            FileUtils2.ensureFile(tempFile)

            val request = Request.Builder().url(url).build()
            val call = PreloadRuntime.getOkHttpClient().newCall(request)
            // execute() blocks, so the whole transfer runs on the thread that invoked run().
            val response = call.execute()
            val body = ResponseUtils.body(response)
            val code = ResponseUtils.code(response)
            // Only status 200 with a body counts as success. Anything else moves from the main URL
            // to the backup, or fails if this was already the backup.
            if (body == null || code != 200) {
                body?.close()
                if (isMain) {
                    download(false, DownloadErrorCode.ERROR_NETWORK)
                } else {
                    fail(DownloadErrorCode.ERROR_NETWORK)
                }
                // Returns after the recursive backup attempt has finished; this attempt's finally
                // block still closes its streams.
                return@download
            }
            inputStream = body.byteStream()
            fileOutputStream = FileOutputStream(tempFile)
            val total = body.contentLength()
            // OkHttp reports -1 when the length is unknown, so such responses take the same path
            // as an empty file. total must be positive for the percent division below.
            if (total <= 0) {
                //文件为空
                if (isMain) {
                    download(false, DownloadErrorCode.ERROR_FILE_EMPTY)
                } else {
                    fail(DownloadErrorCode.ERROR_FILE_EMPTY)
                }
                return@download
            }
            val buffer = ByteArray(8192)
            var sum = 0L
            var currentProgress = 0
            var len = inputStream.read(buffer)
            while (len > 0) {
                sum += len
                fileOutputStream.write(buffer, 0, len)
                // Whole percent: with total 200000, the first 8192 bytes give 4.096, which rounds
                // to 4. A post happens only when the rounded value changes, so there are at most
                // 100 posts per attempt.
                val progress = (sum * 1.0f / total * 100).roundToInt()
                if (currentProgress != progress) {
                    currentProgress = progress
                    PreloadRuntime.getMainExecutor().execute {
                        AppMethodBeat.i(11071)
                        callback.onProgress(progress, isMain)
                        AppMethodBeat.o(11071)
                    }
                }
                len = inputStream.read(buffer)
            }
            fileOutputStream.flush()

            val fileMd5 = FileUtils2.fileToHexMd5(tempFile)
            Log.e("DownloadTask", fileMd5 ?: "")

            // Only an exact match with config.md5 accepts the file. The temporary file is renamed
            // only after this check, so zipFile never holds unverified bytes.
            if (fileMd5 == config.md5) {
                tempFile.renameTo(zipFile)
                File(versionDir).mkdirs()
                // The archive is extracted into keyDir, not into versionDir.
                ZipUtils.unzipFile(zipFile.absolutePath, keyDir)
                // The zip is deleted after extraction, so only the extracted files remain.
                FileUtils3.deleteFile(zipFile)
                PreloadRuntime.getMainExecutor().execute {
                    AppMethodBeat.i(11077)
                    callback.onSuccess()
                    AppMethodBeat.o(11077)
                }
            } else {
                //md5校验失败
                if (isMain) {
                    download(false, DownloadErrorCode.ERROR_MD5)
                } else {
                    fail(DownloadErrorCode.ERROR_MD5)
                }
            }
        } catch (e: Exception) {
            // Any exception, including I/O errors while reading or unzipping, follows the same
            // path: the backup URL on the main attempt, otherwise fail().
            e.printStackTrace()
            if (isMain) {
                download(false, DownloadErrorCode.ERROR_EXCEPTION)
            } else {
                fail(DownloadErrorCode.ERROR_EXCEPTION)
            }
        } finally {
            FileUtils2.closeQuietly(inputStream)
            FileUtils2.closeQuietly(fileOutputStream)
            AppMethodBeat.o(11164)
        }
    }

    private fun fail(code: DownloadErrorCode) {
        AppMethodBeat.i(11161)
        cleanup()
        PreloadRuntime.getMainExecutor().execute {
            AppMethodBeat.i(11093)
            callback.onFail(code)
            AppMethodBeat.o(11093)
        }
        AppMethodBeat.o(11161)
    }

    override fun run() {
        AppMethodBeat.i(11166)
        // An invalid config is reported without cleanup, since nothing has been written yet.
        if (!config.isValid()) {
            // 配置信息不合法
            PreloadRuntime.getMainExecutor().execute {
                AppMethodBeat.i(11105)
                callback.onFail(DownloadErrorCode.ERROR_INVALID_CONFIG)
                AppMethodBeat.o(11105)
            }
            AppMethodBeat.o(11166)
            return
        } else {
            download(true,null)
        }
        AppMethodBeat.o(11166)
    }
}
