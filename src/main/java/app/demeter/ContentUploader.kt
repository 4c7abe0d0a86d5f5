/*
 * Buffers report entities in a concurrent queue and sends them in batches as gzip-compressed JSON.
 * init stores the application, sets the default parameters and starts UploadTimer; until init has
 * run, recordData and upload do nothing. recordData queues an entity, mirrors it to
 * CalmelorMonitor, and flushes the queue when the batch is full or an immediate send is requested.
 * upload also runs on each timer tick. The uploading flag keeps only one request in flight and is
 * cleared in both callbacks and on an exception.
 */
package app.demeter

import android.app.Application
import android.content.Context
import app.core.service.ServiceLocator
import app.diagnostics.DebugLogger
import app.diagnostics.DemeterReporter
import app.executor.CodelogConfig
import app.executor.GzipUtil
import app.network.StringCallback
import app.calmelor.CalmelorMonitor
import com.google.gson.Gson
import com.velvatra.debugservice.DebugService
import com.velvatra.demeter.entity.ContentEntity
import com.velvatra.demeter.entity.DemeterEntity
import com.velvatra.demeter.entity.DemeterInitModel
import com.velvatra.demeter.function.DemeterPackage
import java.util.LinkedList
import java.util.concurrent.ConcurrentLinkedQueue
import okhttp3.Call
import okhttp3.MediaType

/**
 * 上报器
 */
object ContentUploader {

    private var application: Application? = null

    /**
     * Set only at the end of init, so nothing is queued or sent before the default parameters and
     * the timer exist.
     */
    private var initialized = false

    /**
     * Volatile because the network callbacks clear it outside the synchronized methods.
     */
    @Volatile
    private var uploading = false

    private var TAG = "AcmeDemeter"

    /**
     * The synchronized recordData adds to this queue, but the unsynchronized response callback
     * removes from it. Entries leave only after a successful send, or one at a time on error
     * overflow.
     */
    private val contentEventPool: ConcurrentLinkedQueue<ContentEntity> by lazy {
        ConcurrentLinkedQueue<ContentEntity>()
    }

    private val mGson: Gson by lazy {
        Gson()
    }

    init {
        TAG = CodelogConfig.tag
    }

    fun getApplication(): Context? {
        return application
    }

    /**
     * Calls after the first are logged and ignored, so the timer chain is started only once.
     */
    fun init(application: Application, demeterInitModel: DemeterInitModel) {
        if (initialized) {
            DebugLogger.getInstance().logError(TAG, "AcmeDemeter已经初始化")
            return
        }
        this.application = application

        //初始化默认参数
        DemeterPackage.instance.initDefaultParams(demeterInitModel)

        //初始化全局任务定时器线程
        UploadTimer.instance.schedule()

        initialized = true
    }

    @Synchronized
    fun recordData(builder: DemeterReporter.ReportBuilder, now: Boolean) {
        if (!initialized) {
            return
        }

        val entity = DemeterPackage.instance.buildContentEntity(builder)
        DebugLogger.getInstance().logDebug(TAG, " recordData " + mGson.toJson(entity))

        contentEventPool.add(entity)

        CalmelorMonitor.instance.logInfo(
            entity.bizId.toString(),
            entity.subBizId.toString(),
            entity.reason.toString(),
            entity.content.toString()
        )
        // For example, with maxBatch 20, the 20th queued entity triggers upload. With now set to
        // true, even a single entity is sent.
        if (contentEventPool.size >= CodelogConfig.maxBatch || now) {
            upload()
        }
    }

    @Synchronized
    fun upload() {
        if (contentEventPool.size == 0 || !initialized) {
            DebugLogger.getInstance().logDebug(TAG, " upload not data")
            return
        }
        // While a request is in flight, this returns without sending. The entries stay queued for
        // the next tick or trigger.
        if (uploading) {
            return
        }
        // The snapshot lets the success callback remove only what was sent, so entities added
        // during the request stay queued.
        val currentPool = LinkedList(contentEventPool)

        val header = DemeterPackage.instance.getCustomParam()

        val uploadModel = DemeterEntity(header, currentPool).let {
            mGson.toJson(it)
        }

        DebugLogger.getInstance().logDebug(TAG, "uploadCount ${currentPool.size}")
        DebugLogger.getInstance().logDebug(TAG, "upload data $uploadModel")

        kotlin.runCatching {
            uploading = true
            val postContent = GzipUtil.compress(uploadModel)

            // When tracing is enabled, the test endpoint receives the upload instead of the normal
            // url.
            if (DebugService.getInstance().isTraceEnabled) {
                CodelogConfig.testUrl
            } else {
                CodelogConfig.url
            }.let { url ->
                ServiceLocator.service.url(url).apply {
                    mediaType(MediaType.parse("application/json; charset=utf-8"))
                    content(postContent)
                }.build().execute(object : StringCallback() {
                    override fun onError(call: Call?, e: Exception?, id: Int) {
                        DebugLogger.getInstance().logVerbose(TAG, "network $url == onError $e")
                        uploading = false
                        // On error the queue keeps every entry, but if it has grown past maxBatch,
                        // the oldest entry is dropped. For example, 25 queued with maxBatch 20
                        // leaves 24.
                        if (contentEventPool.size > CodelogConfig.maxBatch) {
                            contentEventPool.poll()
                        }
                    }

                    override fun onResponse(response: String?, id: Int) {
                        DebugLogger.getInstance().logVerbose(TAG, "network $url == onSuccess $response")
                        // Removes only the entries that were part of the sent snapshot.
                        val iterator = contentEventPool.iterator()
                        while (iterator.hasNext()) {
                            val entry = iterator.next()
                            // The check uses reference identity, so a new entity with equal
                            // content that was queued after the snapshot is kept.
                            if (currentPool.any { it === entry }) iterator.remove()
                        }
                        uploading = false
                    }
                })
            }
        }.onFailure {
            // An exception while compressing or building the request clears the flag, so later
            // uploads are not blocked.
            uploading = false
        }
    }

}
