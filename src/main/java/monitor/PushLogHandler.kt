package monitor

import app.calmelor.CalmelorMonitor
import com.alibaba.fastjson.JSONObject

/**
 * Answers the server's "monitorPushLog" push: the monitor's buffered data is written out and
 * uploaded at once.
 */
object PushLogHandler {
    fun handle(data: JSONObject) {
        CalmelorMonitor.flush()
        CalmelorMonitor.upload()
    }
}
