package report

import com.bx.calmelor.storage.CalmelorDataCenter
import config.MonitorConfig
import monitor.upload.MonitorDataTask

/**
 * Sends what earlier runs stored once the monitor starts, when the config enables it.
 */
class NetworkReporter(private val config: MonitorConfig) {

    fun start() {
        if (config.enabled) {
            CalmelorDataCenter.addTask(MonitorDataTask(null, forceUpload = true))
        }
    }
}
