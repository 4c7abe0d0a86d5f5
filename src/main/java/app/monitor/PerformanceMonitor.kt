/*
 * Singleton monitor that turns start-up times, page loads, custom events and errors into
 * MonitorEvent records and queues them on CalmelorDataCenter through addTask. Paired events are
 * matched in pendingEvents. A START creates a tracker keyed by object, monitor type and type name,
 * later sub-events reuse that tracker, and END removes it. Every reporting entry point returns
 * early once the perf-log switch set in reportColdStart is on. The object also holds shared HTTP
 * pieces for the uploader: a Gson that writes only @Expose fields, an OkHttp client and a header
 * builder.
 */
package app.monitor

import android.app.Activity
import android.os.Build
import com.bx.calmelor.MonitorSubType
import com.bx.calmelor.MonitorSubType.END
import com.bx.calmelor.MonitorSubType.START
import com.bx.calmelor.MonitorType
import com.bx.calmelor.CalmelorLifecycle
import com.bx.calmelor.storage.CalmelorDataCenter
import com.bx.calmelor.util.NetworkUtil
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.velvatra.accountservice.AccountService
import com.velvatra.environment.EnvironmentService
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Request
import org.json.JSONObject
import app.calmelor.EventPayload
import app.calmelor.MonitorEvent
import app.calmelor.MonitorEventTracker
import app.calmelor.CalmelorLog
import app.calmelor.CalmelorMonitor
import monitor.upload.MonitorDataTask
import monitor.upload2.HttpMonitorUploader
import monitor.upload2.MonitorUploader
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit

object PerformanceMonitor : AbstractMonitor() {

    /**
     * Lets Java callers reach the object through a static getter.
     */
    @JvmStatic
    val instance: PerformanceMonitor
        get() = this

    val gson: Gson by lazy { GsonBuilder().excludeFieldsWithoutExposeAnnotation().create() }

    /**
     * Ten-second connect, write and read timeouts, and only HTTP/1.1 is negotiated.
     */
    val okHttpClient: OkHttpClient by lazy {
        OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .writeTimeout(10, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .protocols(listOf(Protocol.HTTP_1_1))
            .build()
    }

    /**
     * The type is an octet stream with a UTF-8 charset parameter, whatever the property name says.
     */
    val jsonMediaType: MediaType? by lazy { MediaType.parse("application/octet-stream;charset=utf-8") }
    private val reporterImpl by lazy { HttpMonitorUploader() }
    /**
     * Callers see only the MonitorUploader interface, and the HttpMonitorUploader behind it is
     * built on first access.
     */
    val reporter: MonitorUploader
        get() = reporterImpl

    /**
     * Trackers for events that have started but not ended, held in a ConcurrentHashMap so
     * different threads can use it.
     */
    private val pendingEvents by lazy { ConcurrentHashMap<String, MonitorEventTracker>() }

    override fun recordEvent(
        any: Any,
        monitorType: MonitorType,
        typeName: String,
        monitorSubType: MonitorSubType,
        subTypeName: String,
        forceUpload: Boolean,
        ext: Map<String, String>?
    ) {
        super.recordEvent(any, monitorType, typeName, monitorSubType, subTypeName, forceUpload, ext)
        // Passes zero background cost so that both entry points share the single path below.
        recordEventWithBackgroundCost(any,
            monitorType,
            typeName,
            monitorSubType,
            subTypeName,
            forceUpload,
            0L,
            ext)
    }

    override fun recordEventWithBackgroundCost(
        any: Any,
        monitorType: MonitorType,
        typeName: String,
        monitorSubType: MonitorSubType,
        subTypeName: String,
        forceUpload: Boolean,
        backgroundCost: Long,
        ext: Map<String, String>?
    ) {
        super.recordEventWithBackgroundCost(any,
            monitorType,
            typeName,
            monitorSubType,
            subTypeName,
            forceUpload,
            backgroundCost,
            ext)
        if (isPerfLogForbidden()) {
            return
        }
        // Example: an object whose toString is "Main@1a" with type LIFECYCLE and name "home" gives
        // "Main@1aLIFECYCLEhome". START and END must produce the same key to pair.
        val key = any.toString() + monitorType.name + typeName
        // Only a START may create a tracker, and any other sub-type without a stored tracker is
        // logged and dropped.
        val event = pendingEvents[key]
            ?: if (monitorSubType == START) MonitorEventTracker(monitorType, typeName) else null
        if (event == null) {
            val logTag = "Event"
            CalmelorLog.logInfo(logTag, "$key not exist!!! $key Ignore!!!")
            return
        }
        // When buildEvent returns null nothing is queued and the map is left as it was.
        event.buildEvent(monitorSubType, subTypeName, ext, backgroundCost)?.let {
            addTask(it, forceUpload, false)
            when (monitorSubType) {
                // A repeated START for a stored key reuses the existing tracker instead of
                // creating a new one.
                START -> pendingEvents[key] = event
                // Removing on END lets the next START for this key begin with a fresh tracker.
                END -> pendingEvents.remove(key)
                else -> {
                }
            }
        }
    }

    /**
     * 添加统计任务
     */
    override fun addTask(
        addEvent: MonitorEvent?,
        forceUpload: Boolean,
        forceSaveLocal: Boolean
    ) {
        // Checked again here because addTask can be called directly, not only from the record
        // methods.
        if (isPerfLogForbidden()) {
            return
        }
        CalmelorDataCenter.addTask(
            MonitorDataTask(
                addEvent,
                forceUpload,
                forceSaveLocal
            )
        )
    }

    /**
     * 应用冷启动时间，同时带上途经后台的（如有）
     */
    override fun reportColdStart(coldCost: Long, backgroundCost: Long) {
        // super must run first because it refreshes the perf-log switch checked on the next line.
        super.reportColdStart(coldCost, backgroundCost)
        if (isPerfLogForbidden()) {
            return
        }
        // Example: coldCost 3000 with backgroundCost 1200 queues a CUSTOM "AppColdLaunchFromBG"
        // event costing 1800, with "1200" under AtBackgroundCost.
        val event = if (backgroundCost > 0L) {
            val ext = HashMap<String, String>()
            ext["AtBackgroundCost"] = "$backgroundCost"
            val payload = EventPayload(
                eventSubType = END,
                scene = "End",
                eventCost = coldCost - backgroundCost,
                eventTimeStamp = System.currentTimeMillis(),
                ext = ext
            )
            MonitorEvent(
                MonitorType.CUSTOM.toString(),
                "AppColdLaunchFromBG",
                payload
            )
        } else {
            // Without background time the full coldCost is reported under the APPLAUNCH type.
            val payload = EventPayload(
                eventSubType = END,
                scene = "End",
                eventCost = coldCost,
                eventTimeStamp = System.currentTimeMillis()
            )
            MonitorEvent(
                MonitorType.APPLAUNCH.toString(),
                "AppColdLaunch",
                payload
            )
        }
        addTask(event, forceUpload = false, forceSaveLocal = false)
    }

    /**
     * 热启动时间
     */
    override fun reportWarmStart(warmCost: Long) {
        // Warm starts produce only the base-class log line, and no event is queued.
        super.reportWarmStart(warmCost)
        if (isPerfLogForbidden()) {
            return
        }
    }

    /**
     * 页面开启开始
     */
    fun reportActivityLoadStart(activity: Activity) {
        if (isPerfLogForbidden()) {
            return
        }
        // Only activities annotated with CalmelorLifecycle are tracked. Its pageName links the start
        // and end events.
        val lifeCycle = activity.javaClass.getAnnotation(CalmelorLifecycle::class.java)
        lifeCycle?.let {
            // The activity's toString goes into the pairing key, so the end report needs an
            // activity with the same toString and pageName.
            recordEvent(activity, MonitorType.LIFECYCLE, it.pageName, START, "LoadStart", false, null)
        }
    }

    /**
     * 页面加载结束
     */
    fun reportActivityLoadEnd(activity: Activity, backgroundCost: Long) {
        if (isPerfLogForbidden()) {
            return
        }
        val lifeCycle = activity.javaClass.getAnnotation(CalmelorLifecycle::class.java)
        lifeCycle?.let {
            // With no stored START for this activity and page, this call is logged and ignored.
            recordEventWithBackgroundCost(activity, MonitorType.LIFECYCLE, it.pageName, END, "LoadEnd", false, backgroundCost, null)
        }
    }

    /**
     * The exception is the one declared by the URLEncoder.encode calls below.
     */
    @Throws(UnsupportedEncodingException::class)
    fun addCommonHeaders(requestBuilder: Request.Builder): Request.Builder {
        requestBuilder.addHeader(
            "platform",
            "Android"
        )
        // uid and later yppNo come from the account JSON and fall back to an empty string.
        requestBuilder.addHeader("uid", getAccountInfo("uid"))
        requestBuilder.addHeader(
            "deviceId",
            EnvironmentService.getInstance().getDeviceId()
        )
        // Each call sends a fresh 32-character hex id, since the dashes are stripped.
        requestBuilder.addHeader(
            "uuid",
            UUID.randomUUID().toString().replace("-", "")
        )
        requestBuilder.addHeader(
            "appId",
            CalmelorMonitor.calmelorSource
        )
        requestBuilder.addHeader(
            "appVersion",
            appVersion
        )
        requestBuilder.addHeader(
            "platformVersion",
            Build.VERSION.SDK_INT.toString()
        )
        // Brand, model and operator are URL-encoded so that non-ASCII text can travel in a header.
        requestBuilder.addHeader(
            "deviceBrand",
            URLEncoder.encode(
                Build.BRAND,
                "UTF-8"
            )
        )
        requestBuilder.addHeader(
            "deviceModel",
            URLEncoder.encode(
                Build.MODEL,
                "UTF-8"
            )
        )
        requestBuilder.addHeader(
            "networkType",
            networkType
        )
        requestBuilder.addHeader("yppNo", getAccountInfo("yppNo"))
        requestBuilder.addHeader(
            "operator",
            URLEncoder.encode(
                NetworkUtil.getOperatorName(CalmelorMonitor.applicationContext), "UTF-8"
            )
        )
        return requestBuilder
    }

    /**
     * 定制的事件上报
     */
    fun reportCustomEvent(scene: String, event: String, value: Long, ext: Map<String, String>?) {
        if (isPerfLogForbidden()) {
            return
        }
        // The scene argument becomes the event name, the event argument becomes the payload scene,
        // and value is stored as the cost.
        val payload = EventPayload(
            eventSubType = END,
            scene = event,
            eventCost = value,
            eventTimeStamp = System.currentTimeMillis(),
            ext = ext
        )
        addTask(MonitorEvent(MonitorType.CUSTOM.toString(), scene, payload), forceUpload = false, forceSaveLocal = false)
    }

    /**
     * Each read calls AccountService.getInstance again, and any Throwable is logged and yields
     * null.
     */
    private val accountService: AccountService?
        get() {
            var accountService: AccountService? = null
            try {
                accountService = AccountService.getInstance()
            } catch (e: Throwable) {
                e.printStackTrace()
                CalmelorLog.logError("AccountService", "AccountService.getInstance() catch " + e.localizedMessage, e)
            }
            return accountService
        }

    private val networkType: String
        get() {
            // Codes not listed here map to "UNKNOWN".
            return when (NetworkUtil.getNetworkType(CalmelorMonitor.applicationContext)) {
                1 -> "2G"
                2 -> "3G"
                3 -> "4G"
                10 -> "wifi"
                else -> "UNKNOWN"
            }
        }

    private fun getAccountInfo(key: String): String {
        val accountService = accountService
        // A null service, a missing JSON object and a missing key all end in an empty string.
        val accountJsonObj = accountService?.findService(JSONObject::class.java)
        return accountJsonObj?.optString(key, "") ?: ""
    }

    private val appVersion: String
        private get() {
            val appService = EnvironmentService.getInstance()
            return appService.getVersion()
        }

    fun reportError(
        level: String,
        scene: String,
        event: String,
        reason: String,
        content: String?,
        traceId: String?,
        ext: Map<String, String>?
    ) {
        if (isPerfLogForbidden()) {
            return
        }
        // No eventCost is set, and the error details go into the code, message, stack and trace
        // fields instead.
        val payload = EventPayload(
            eventSubType = END,
            scene = event,
            eventTimeStamp = System.currentTimeMillis(),
            errorCode = level,
            errorMessage = reason,
            errorStack = content,
            errorTraceCode = traceId,
            ext = ext
        )
        // Queued under the CUSTOM type with scene as the name, just like reportCustomEvent.
        addTask(MonitorEvent(MonitorType.CUSTOM.toString(), scene, payload), forceUpload = false, forceSaveLocal = false)
    }

}
