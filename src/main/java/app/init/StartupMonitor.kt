package app.init

import android.app.Application
import app.analytics.AnalyticsTracker
import app.analytics.CommonbizInit
import app.bootstrap.MercuryInit
import app.notifycenter.NotifyCenterInit
import app.calmelor.CalmelorMonitor
import app.startup.InitModuleManager
import com.velvatra.environment.EnvironmentService

/**
 * 启动过程信息统计
 */
object StartupMonitor : InitModuleManager() {
    private val startTimes = HashMap<String, Long>()
    private val pendingTags: MutableMap<String, Long> = HashMap()

    /**
     * Modules are registered in this order.
     */
    init {
        register(AppUtilInit())
        register(CrashReportInit())
        register(RxJavaInitTask())
        register(SoLoaderInitTask())
        register(FastModuleInit())
        register(AsyncSharedPreferenceInitializer())
        register(CommonbizInit())
        register(ShumeiModuleInitializer())
        register(H5Init())
        register(AnalyticsTracker())
        register(PentaInit())
        register(LoganInit())
        register(UmengModuleInitializer())
        register(NotifyCenterInit())
        register(MercuryInit())
        register(IdleModuleInit())
        register(MiitInit())
    }

    @Volatile
    private var initialized = false

    /**
     * Only the first call starts the monitor and runs the modules; the flag is set before super, so
     * nested calls return at once.
     */
    override fun initAll(application: Application?) {
        if (!initialized) {
            initialized = true
            // The monitor that the modules report their times to gets its context (its database
            // and preferences) and the app id its uploads name before the first report is flushed.
            application?.let { CalmelorMonitor.init(it, EnvironmentService.getInstance().appId) }
            super.initAll(application)
        }
    }

    override fun onInitStart(tag: String) {
        startTimes[tag] = System.currentTimeMillis()
    }

    override fun onInitEnd(tag: String) {
        val endTime = System.currentTimeMillis()
        // onInitStart must have run for the same tag, or the !! throws.
        val duration = endTime - startTimes[tag]!!
        // The duration is in milliseconds, for example 1200 at start and 1450 at end gives 250.
        CalmelorMonitor.instance.recordDuration("Custom_Application_onCreate", tag, duration)
        startTimes.remove(tag)
    }

    override fun onPendingStart(tag: String) {
        pendingTags[tag] = System.currentTimeMillis()
    }

    override fun onPendingEnd(tag: String) {
        pendingTags.remove(tag)
    }
}
