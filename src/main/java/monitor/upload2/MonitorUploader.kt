package monitor.upload2

import com.bx.calmelor.storage.MonitorData

/**
 * Sends stored monitor rows of one type ("log" or "apm"); true when the server took them.
 */
interface MonitorUploader {
    fun upload(data: List<MonitorData>, typeLog: String): Boolean
}
