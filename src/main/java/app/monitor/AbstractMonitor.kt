/*
 * Base class for monitors that logs start-up times and holds one shared switch for perf logging.
 * reportColdStart reads the forbidCollectPerfLog config flag, stores it and applies it to
 * AppMethodBeat. Until reportColdStart has run, perfLogForbidden stays false. The event-recording
 * methods are empty hooks for subclasses, and addTask must be implemented.
 */
package app.monitor

import androidx.annotation.CallSuper
import com.bx.calmelor.MonitorSubType
import com.bx.calmelor.MonitorType
import com.bx.calmelor.trace.core.AppMethodBeat
import com.velvatra.configservice.ConfigService
import app.calmelor.MonitorEvent
import app.calmelor.CalmelorLog
import app.calmelor.CalmelorMonitor
import tracer.StartUpTracer

abstract class AbstractMonitor {
    private val tag = AbstractMonitor::class.java.simpleName

    /**
     * Written only in reportColdStart and read by subclasses through isPerfLogForbidden.
     */
    private var perfLogForbidden = false

    open fun recordEvent(
        any: Any,
        monitorType: MonitorType,
        typeName: String,
        monitorSubType: MonitorSubType,
        subTypeName: String,
        forceUpload: Boolean,
        ext: Map<String, String>?
    ) {

    }


    open fun recordEventWithBackgroundCost(
        any: Any,
        monitorType: MonitorType,
        typeName: String,
        monitorSubType: MonitorSubType,
        subTypeName: String,
        forceUpload: Boolean,
        backgroundCost: Long,
        ext: Map<String, String>?
    ) {

    }

    abstract fun addTask(addEvent: MonitorEvent?, forceUpload: Boolean = false, forceSaveLocal: Boolean = false)

    @CallSuper
    open fun reportColdStart(coldCost: Long, backgroundCost: Long) {
        // Without a ConfigService instance the previous value of the switch is kept.
        if (ConfigService.getInstance() != null) {
            perfLogForbidden = ConfigService.getInstance()
                .getBoolean("forbidCollectPerfLog", false)
        }
        CalmelorLog.logDebug(tag, "Calmelor 数据上报:${if (perfLogForbidden) "禁止" else "允许"}上报")
        AppMethodBeat.setAppMethodBeatDisable(perfLogForbidden)
        // Example: coldCost 3000 and backgroundCost 1200 logs 1800 ms as the adjusted cold start.
        if (backgroundCost > 0L) {
            CalmelorLog.logInfo(StartUpTracer.TAG, "App 启动时进入后台，在后台耗时$backgroundCost 计算过后的冷启动时间: ${coldCost - backgroundCost} ms")
        } else {
            // backgroundCost is zero or negative here, so the logged figure is coldCost minus that
            // value.
            CalmelorLog.logInfo(StartUpTracer.TAG, "冷启动时间: ${coldCost - backgroundCost} ms")
        }
    }

    @CallSuper
    open fun reportWarmStart(warmCost: Long) {
        CalmelorLog.logInfo(StartUpTracer.TAG, "热启动时间:${warmCost}ms")
    }

    fun isPerfLogForbidden() = perfLogForbidden

    /**
     * Also true when CalmelorMonitor is switched off, even if perf logging is allowed.
     */
    fun isCollectDisabled() = perfLogForbidden || !CalmelorMonitor.enabled
}
