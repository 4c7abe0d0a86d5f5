package app.log2

import com.dianping.logan.LoganBusinessType
import logging.Logger2
import app.calmelor.CalmelorMonitor

/**
 * 内部使用统一Log工具
 */
object HermesLogger {

    /**
     * 普通数据打印
     */
    fun info(tag: String, msg: String) {
        // The tag goes into the text because every entry uses the fixed tag HM_LOG.
        val log = String.format("%s %s", tag, msg)
        Logger2.info("HM_LOG", log, LoganBusinessType.IM_SELF_BUILD)
    }

    /**
     * 错误数据打印
     */
    fun error(tag: String, msg: String) {
        val log = String.format("%s %s", tag, msg)
        Logger2.error("HM_LOG", log, LoganBusinessType.IM_SELF_BUILD)
        // Errors are also sent to CalmelorMonitor under a fixed event and reason, with msg but not
        // the tag.
        CalmelorMonitor.instance.logError("HermesSDK", "hermes_error_normal", "hermes_error_log", msg)
    }

    /**
     * 打印异常
     */
    fun errorWithThrowable(tag: String, msg: String, throwable: Throwable?) {
        // A null throwable prints as "throwable=null".
        val log = String.format("%s %s", tag, "$msg throwable=${throwable?.message}")
        Logger2.error("HM_LOG", log, LoganBusinessType.IM_SELF_BUILD)
        // The monitor gets msg only, without the throwable message.
        CalmelorMonitor.instance.logError("HermesSDK", "hermes_error_normal", "hermes_error_log", msg)
    }

    /**
     * 调试打印
     */
    fun debug(tag: String, msg: String) {
        val log = String.format("%s %s", tag, msg)
        // Debug output is written at info level, the same as info().
        Logger2.info("HM_LOG", log, LoganBusinessType.IM_SELF_BUILD)
    }

    /**
     * 上报 LogError
     * @param calmelorEvent 上报 LogError 的 event
     * @param reason 上报 LogError 的 reason
     * @param content 上报 LogError 的 content
     * @param logExtra 上报 LogError 的 logExtra
     */
    fun reportEvent(
        tag: String,
        calmelorEvent: String,
        reason: String,
        content: String,
        logExtra: Map<String, String>? = null
    ) {
        val log = String.format("%s event:%s,reason:%s,content:%s", tag, calmelorEvent, reason, content)
        Logger2.error("HM_LOG", log, LoganBusinessType.IM_SELF_BUILD)
        // Unlike error(), the caller chooses event and reason; logExtra may be null.
        CalmelorMonitor.instance.logError("HermesSDK", calmelorEvent, reason, content, logExtra)
    }

    /**
     * 打印
     */
    fun verbose(tag: String, msg: String) {
        val log = String.format("%s %s", tag, msg)
        Logger2.verbose("HM_LOG", log, LoganBusinessType.IM_SELF_BUILD)
    }
}
