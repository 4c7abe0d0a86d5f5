package app.calmelor

import android.app.Application
import android.content.ComponentCallbacks
import android.content.res.Configuration
import app.monitor.PerformanceMonitor
import com.bx.calmelor.MonitorSubType
import com.bx.calmelor.MonitorType
import com.velvatra.environment.EnvironmentService
import config.MonitorConfig
import lifecycle.AppLifecycleManager
import monitor.upload.KeyValueStore
import monitor.upload.SharedPrefsSaver
import report.NetworkReporter
import java.lang.reflect.Proxy

object CalmelorMonitor {
    var uploadInterval = 30
    var releaseHost = "https://mat-broker.example"
    var testHost = "https://test-mat-broker.example"
    /**
     * These URLs are built once from testHost when the object loads, so changing testHost later
     * does not update them.
     */
    var testApmUrl = testHost + "/log/apm"
    var testContentUrl = testHost + "/log/content"
    /**
     * Built once from releaseHost, which is not re-read afterwards.
     */
    private var apmUrl = releaseHost + "/log/apm"
    private var contentUrl = releaseHost + "/log/content"
    lateinit var applicationContext: Application
    lateinit var calmelorSource: String
    var userId: String? = null
    var saver: KeyValueStore = SharedPrefsSaver
    var enabled = false
    private val activities = ArrayList<String>()

    @JvmStatic
    val logs get() = CalmelorLog.logs

    @JvmField
    val instance: CalmelorMonitor = this

    @JvmStatic
    fun getActivities(): List<String> = activities

    @JvmStatic
    fun setActivities(activities: List<String>) {
        // Contents are replaced in place. Passing the list from getActivities empties it before
        // the copy.
        this.activities.clear()
        this.activities.addAll(activities)
    }

    interface Logger2 {
        fun log(message: String, e: Throwable?)
    }

    @JvmStatic
    fun setLogger(logger: Logger2) {
        CalmelorLog.logger = logger
    }

    @JvmStatic
    fun init(applicationContext: Application, calmelorSource: String) {
        setup(applicationContext, calmelorSource)
    }

    /**
     * Synchronized on the CalmelorMonitor object, so all log, report, flush and upload calls run one
     * at a time.
     */
    @Synchronized
    @JvmOverloads
    fun logError(scene: String, event: String, reason: String, extra: String? = null, map: Map<String, String>? = null) {
        PerformanceMonitor.reportError("E", scene, event, reason, extra, null, map)
    }

    @Synchronized
    @JvmOverloads
    fun logInfo(scene: String, event: String, reason: String, extra: String? = null, map: Map<String, String>? = null) {
        PerformanceMonitor.reportError("I", scene, event, reason, extra, null, map)
    }

    @Synchronized
    @JvmOverloads
    fun logWarn(scene: String, event: String, reason: String, extra: String? = null, map: Map<String, String>? = null) {
        PerformanceMonitor.reportError("W", scene, event, reason, extra, null, map)
    }

    @Synchronized
    @JvmOverloads
    fun reportMonitor(any: Any, monitorType: MonitorType, typeName: String, monitorSubType: MonitorSubType, subTypeName: String, flag: Boolean = false, map: Map<String, String>? = null) {
        PerformanceMonitor.recordEvent(any, monitorType, typeName, monitorSubType, subTypeName, flag, map)
    }

    @Synchronized
    @JvmOverloads
    fun recordDuration(scene: String, event: String, duration: Long, map: Map<String, String>? = null) {
        PerformanceMonitor.reportCustomEvent(scene, event, duration, map)
    }

    @Synchronized
    fun flush() {
        // Makes the same call as upload: both pass null with forceUpload set to true.
        PerformanceMonitor.addTask(null, forceUpload = true)
    }

    @Synchronized
    fun upload() {
        PerformanceMonitor.addTask(null, true)
    }

    data class LogData(val message: String, val e: Throwable?)

    fun getApmUrl(): String {
        /**
         * The environment is checked on every call, so a runtime switch applies to the next
         * request.
         */
        return if (EnvironmentService.getInstance().isTestEnv) testApmUrl else apmUrl
    }

    fun getContentUrl(): String {
        return if (EnvironmentService.getInstance().isTestEnv) testContentUrl else contentUrl
    }

    private fun setup(application: Application, source: String) {
        applicationContext = application
        calmelorSource = source
        val proxy = AppStatusProxy(this)
        AppLifecycleManager.getInstance().addListener(proxy)
        application.registerComponentCallbacks(ComponentCallbacksProxy(this))
        val builder = MonitorConfig.MonitorConfigBuilder()
        builder.setEnabled(true)
        val config = builder.build()
        val reporter = NetworkReporter(config)
        reporter.start()
    }

    // Callbacks not overridden here go to a no-op proxy
    private class AppStatusProxy(monitor: CalmelorMonitor) : AppLifecycleManager.AppStatusListener {
        /**
         * Any call through delegate reaches NoOpInvocationHandler and does nothing.
         */
        val delegate = Proxy.newProxyInstance(AppLifecycleManager.AppStatusListener::class.java.classLoader, arrayOf(AppLifecycleManager.AppStatusListener::class.java), NoOpInvocationHandler) as AppLifecycleManager.AppStatusListener

        override fun onAppBackground() {
            // Both background and foreground transitions trigger a flush.
            flush()
        }

        override fun onAppForeground() {
            flush()
        }

        override fun onAppStatusChanged() {
            delegate.onAppStatusChanged()
        }
    }

    // Callbacks not overridden here go to a no-op proxy
    private class ComponentCallbacksProxy(monitor: CalmelorMonitor) : ComponentCallbacks {
        /**
         * The no-op delegate makes onConfigurationChanged do nothing here.
         */
        val delegate = Proxy.newProxyInstance(ComponentCallbacks::class.java.classLoader, arrayOf(ComponentCallbacks::class.java), NoOpInvocationHandler) as ComponentCallbacks

        override fun onLowMemory() {
            flush()
        }

        override fun onConfigurationChanged(configuration: Configuration) {
            delegate.onConfigurationChanged(configuration)
        }
    }
}
