/*
 * Provides process-wide shared resources for offline preloading: a main-thread executor, a lazily
 * built thread pool and OkHttpClient, and a cache directory path. init subscribes to TunnelManager
 * bodies so that pushed messages of one type merge items into, or remove them from,
 * OfflinePreloader's config. It then registers the resume listener that fetches the full config.
 * openFile opens a cached file by path.
 */
package app.preload

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.Looper
import com.elralix.net.util.JsonUtil
import com.velvatra.android.h5container.preload.data.PreloadPushData
import com.velvatra.environment.EnvironmentService
import logging.Logger
import okhttp3.OkHttpClient
import org.json.JSONObject
import tunnel.TunnelManager
import java.io.File
import java.io.FileInputStream
import java.io.InputStream
import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import kotlin.math.max
import kotlin.math.min

class PreloadRuntime {
    companion object {
        /**
         * Posts each command to a Handler on the main looper, so submitted work runs on the UI
         * thread in posting order.
         */
        private val mainExecutor: Executor =
            object: Executor {
                private val handler = Handler(Looper.getMainLooper())
                override fun execute(command: Runnable) {
                    handler.post(command)
                }
            }
        private val threadPoolLazy = lazy {
            val cpuCount = Runtime.getRuntime().availableProcessors()
            // The core size is cpu count minus one, clamped to 2..4: 8 cores give 4, and 2 cores
            // give 1, which is raised to 2. The maximum is 2*cpu+1, which is 17 on 8 cores.
            val corePoolSize = max(2, min(cpuCount - 1, 4))
            val maximumPoolSize = cpuCount * 2 + 1
            // With an unbounded LinkedBlockingQueue, ThreadPoolExecutor adds threads beyond the
            // core size only when the queue refuses a task, so the pool stays at corePoolSize.
            ThreadPoolExecutor(corePoolSize, maximumPoolSize, 0, TimeUnit.MILLISECONDS, LinkedBlockingQueue())
        }

        /**
         * Only the connect timeout is set; the other timeouts keep OkHttp's defaults.
         */
        private val okHttpClientLazy = lazy {
            OkHttpClient.Builder()
                .connectTimeout(15000, TimeUnit.MILLISECONDS)
                .build()
        }

        private val instance = RuntimeHolder.getInstance()

        /**
         * Resolved on first use from EnvironmentService's context, which must therefore be ready
         * by then. The trailing separator lets file names be appended directly.
         */
        private val cacheDirLazy = lazy {
            val c = EnvironmentService.getInstance().context
            c.cacheDir.absolutePath + File.separator + "obderix" + File.separator
        }

        fun getInstance(): PreloadRuntime {
            return instance
        }
        fun getMainExecutor(): Executor {
            return mainExecutor
        }
        fun getOkHttpClient(): OkHttpClient {
            return okHttpClientLazy.value
        }
        fun getThreadPool(): ExecutorService {
            return threadPoolLazy.value
        }
        fun getCacheDir(): String {
            return cacheDirLazy.value
        }
    }

    @SuppressLint("StaticFieldLeak")
    private object RuntimeHolder {
        @JvmField val instance: PreloadRuntime = PreloadRuntime()
        fun getInstance(): PreloadRuntime {
            return instance
        }
    }

    fun init(context: Context) {
        // Each body is parsed as JSON. Only the matching type string is handled, and its data
        // string is decoded into PreloadPushData.
        TunnelManager.addBodyListener {
            try {
                it?.let {i ->
                    val json = JSONObject(String(i))
                    val type = json.getString("type")
                    if (type == "1111119") {
                        val data = json.getString("data")
                        data?.let {
                            val pushData = JsonUtil.fromJson(it, PreloadPushData::class.java)
                            // Push type "1" merges the items and "2" removes them by key; any
                            // other type is ignored.
                            if (pushData.type == "1") {
                                OfflinePreloader.getInstance().mergeItems(pushData.data)
                            } else if (pushData.type == "2") {
                                OfflinePreloader.getInstance().removeItems(pushData.data)
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                // Any parse or decode failure is logged and printed, and that message is skipped.
                Logger.log(e.toString(),3)
                e.printStackTrace()
            }
        }
        // Registered after the push listener; the one-time config fetch then follows the first
        // logged-in resume.
        OfflinePreloader.getInstance().registerResumeListener()
    }

    fun openFile(path: String): InputStream? {
        val file = File(path)
        // Returns null for a missing path or a directory. Otherwise the caller owns the stream and
        // must close it.
        return if (!file.exists() || !file.isFile) null else FileInputStream(file)
    }
}
