package monitor

import app.calmelor.CalmelorMonitor

/**
 * Monitor reports of the web container: info and error entries with a scene, event, reason and
 * detail.
 */
object MonitorUtils {

    @JvmStatic
    fun log(scene: String, event: String, reason: String, content: String? = null) {
        CalmelorMonitor.logInfo(scene, event, reason, content)
    }

    @JvmStatic
    fun logError(scene: String, event: String, reason: String, content: String? = null) {
        CalmelorMonitor.logError(scene, event, reason, content)
    }
}
