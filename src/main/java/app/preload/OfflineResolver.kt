/*
 * Manages the download of one offline package and passes its result to the registered
 * PreloadCallbacks. start() takes one of four paths. It fails at once when the config is invalid
 * or too many non-network failures have been counted, and reports success when the version
 * directory already exists. It does nothing while a download is RUNNING, and otherwise submits a
 * DownloadTask with this resolver as its listener. The DownloadTask callbacks arrive on the main
 * executor, where they update status and failCount before notifying each callback.
 */
package app.preload

import android.util.Log
import app.logging.LogUtil
import app.util4.FileUtils3
import com.bx.calmelor.trace.core.AppMethodBeat
import com.velvatra.android.h5container.preload.data.OfflineItem
import com.velvatra.android.h5container.preload.download.DownloadErrorCode
import com.velvatra.android.h5container.preload.download.ResolverStatus
import java.io.File

class OfflineResolver(val config: OfflineItem) : DownloadListener {

    init {
        AppMethodBeat.i(11036)
    }

    /**
     * 非网络错误导致的下载失败次数超过阈值即不再进行更新
     * 网络下载错误不计入该阈值
     */
    private var failCount: Int = 0

    private val tag: String by lazy {
        AppMethodBeat.i(11000)
        AppMethodBeat.i(11001)
        "${config.key}-${config.version}".apply {
            AppMethodBeat.o(11001)
            AppMethodBeat.o(11000)
        }
    }

    /**
     * 本地缓存根路径
     */
    private val keyDir: String by lazy {
        AppMethodBeat.i(11017)
        AppMethodBeat.i(11018)
        "${PreloadRuntime.getCacheDir()}${config.key}${File.separator}".apply {
            AppMethodBeat.o(11018)
            AppMethodBeat.o(11017)
        }
    }

    /**
     * 本地缓存路径
     */
    private val versionDir: String by lazy {
        AppMethodBeat.i(11005)
        AppMethodBeat.i(11006)
        "${PreloadRuntime.getCacheDir()}${config.key}${File.separator}${config.version}".apply {
            AppMethodBeat.o(11006)
            AppMethodBeat.o(11005)
        }
    }

    /**
     * 单次下载开始，为RUNNING
     */
    @Volatile
    private var status: ResolverStatus = ResolverStatus.INIT

    /**
     * A plain ArrayList: additions happen on the caller's thread, while iteration and removal run
     * on the main executor.
     */
    private val callbacks: ArrayList<PreloadCallback> = ArrayList<PreloadCallback>()

    /**
     * Once failCount reaches this value, start() reports ERROR_INVALID_CONFIG instead of
     * downloading again.
     */
    private var maxFailCount: Int = 3

    init {
        AppMethodBeat.o(11036)
    }

    override fun onFail(code: DownloadErrorCode) {
        AppMethodBeat.i(11034)
        // Network errors are not counted, so each start() while offline tries again. Invalid-URL,
        // empty-file, MD5 and exception failures each add one, and one DownloadTask run reports at
        // most one failure.
        if (code != DownloadErrorCode.ERROR_NETWORK) {
            failCount++
        }
        fail(code)
        AppMethodBeat.o(11034)
    }

    override fun onProgress(progress: Int, isMain: Boolean) {
        AppMethodBeat.i(11035)
        notifyProgress(progress, isMain)
        AppMethodBeat.o(11035)
    }

    override fun onSuccess() {
        AppMethodBeat.i(11033)
        notifySuccess()
        AppMethodBeat.o(11033)
    }

    fun addCallback(callBack: PreloadCallback) {
        AppMethodBeat.i(11024)
        // A callback that is already registered, by equals, is not added twice.
        if (!this.callbacks.contains(callBack)) {
            this.callbacks.add(callBack)
        }
        AppMethodBeat.o(11024)
    }

    /**
     * Deletes every file and directory directly under keyDir except the current versionDir, which
     * removes other versions. Nothing happens when keyDir is not a directory, and exceptions are
     * only printed.
     */
    fun clearOldCache() {
        AppMethodBeat.i(11032)
        try {
            val dirFile = File(keyDir)
            if (dirFile.isDirectory) {
                for (f in dirFile.listFiles()) {
                    if (f.absolutePath != versionDir) {
                        if (f.isDirectory) {
                            FileUtils3.deleteDir(f!!)
                        } else {
                            FileUtils3.deleteFile(f!!)
                        }
                    }
                }
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        AppMethodBeat.o(11032)
    }

    private fun fail(code: DownloadErrorCode) {
        AppMethodBeat.i(11026)
        // FAIL, unlike RUNNING, lets a later start() submit a new download.
        status = ResolverStatus.FAIL
        Log.e(tag, "onFail - ${code.name}")
        LogUtil.log("$tag--error:${code.name}  data: ${config.toString()}", 3)
        callbacks.forEach { it.onFail() }
        AppMethodBeat.o(11026)
    }

    private fun notifyProgress(progress: Int, isMain: Boolean) {
        AppMethodBeat.i(11028)
        Log.e(tag, "onProgress  $progress  isMain =$isMain")
        callbacks.forEach {
            it.onProgress(progress, isMain)
        }
        AppMethodBeat.o(11028)
    }

    private fun notifySuccess() {
        AppMethodBeat.i(11027)
        status = ResolverStatus.SUCCESS
        Log.e(tag, "onSuccess  ")
        // Each callback receives the config, so it can tell which item finished loading.
        callbacks.forEach { it.onItemLoaded(config) }
        AppMethodBeat.o(11027)
    }

    fun removeCallback(callBack: PreloadCallback) {
        AppMethodBeat.i(11025)
        // The removal is posted rather than done at once, so a callback that removes itself while
        // forEach is notifying does not change the list during iteration.
        PreloadRuntime.getMainExecutor().execute {
            AppMethodBeat.i(10980)
            if (callbacks.contains(callBack)) {
                callbacks.remove(callBack)
            }
            AppMethodBeat.o(10980)
        }
        AppMethodBeat.o(11025)
    }

    fun start() {
        AppMethodBeat.i(11029)
        // Reaching maxFailCount is also reported as ERROR_INVALID_CONFIG. The failure is posted,
        // so callbacks run on the main executor here too.
        if (!config.isValid() || failCount >= maxFailCount) {
            // 配置信息不合法
            PreloadRuntime.getMainExecutor().execute {
                AppMethodBeat.i(10996)
                fail(DownloadErrorCode.ERROR_INVALID_CONFIG)
                AppMethodBeat.o(10996)
            }
        } else if (File(versionDir).isDirectory) {
            // 已下载的压缩包被解压
            PreloadRuntime.getMainExecutor().execute {
                AppMethodBeat.i(10990)
                notifySuccess()
                AppMethodBeat.o(10990)
            }
        } else if (status == ResolverStatus.RUNNING) {
            // 已开始下载
        } else {
            // Set before submitting, so a second start() before the task finishes sees RUNNING and
            // does nothing.
            status = ResolverStatus.RUNNING
            PreloadRuntime.getThreadPool().execute(
                DownloadTask(config, this@OfflineResolver)
            )
        }
        AppMethodBeat.o(11029)
    }
}
