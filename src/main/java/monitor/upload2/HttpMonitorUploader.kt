package monitor.upload2

import app.calmelor.CalmelorLog
import app.calmelor.CalmelorMonitor
import app.monitor.PerformanceMonitor
import com.bx.calmelor.storage.MonitorData
import com.google.gson.GsonBuilder
import monitor.upload.MonitorDataSerializer
import okhttp3.Request
import okhttp3.RequestBody

/**
 * Posts the rows as a JSON array: logs to the content URL, apm data to the apm URL, with the
 * monitor's common headers. Runs on the calling thread.
 */
class HttpMonitorUploader : MonitorUploader {

    private val gson by lazy {
        GsonBuilder().registerTypeAdapter(MonitorData::class.java, MonitorDataSerializer()).create()
    }

    override fun upload(data: List<MonitorData>, typeLog: String): Boolean {
        val url = if (typeLog == "log") CalmelorMonitor.getContentUrl() else CalmelorMonitor.getApmUrl()
        return try {
            val body = RequestBody.create(PerformanceMonitor.jsonMediaType, gson.toJson(data))
            val request = PerformanceMonitor.addCommonHeaders(Request.Builder().url(url).post(body)).build()
            PerformanceMonitor.okHttpClient.newCall(request).execute().use { it.isSuccessful }
        } catch (e: Exception) {
            CalmelorLog.logError("Upload", "upload $typeLog failed", e)
            false
        }
    }
}
