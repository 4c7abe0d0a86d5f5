/*
 * Routes tagged log messages either to a pluggable logger or straight to android.util.Log. By
 * default, logger is an object that writes to Logcat and also keeps each message in logs. Setting
 * logger to null makes the three log functions fall back to Log directly.
 */
package app.calmelor

import android.util.Log

object CalmelorLog {
    val logs = ArrayList<CalmelorMonitor.LogData>()
    var logger: CalmelorMonitor.Logger2? = object : CalmelorMonitor.Logger2 {
        override fun log(message: String, e: Throwable?) {
            if (e != null) {
                Log.e("CalmelorLog", message, e)
            } else {
                Log.i("CalmelorLog", message)
            }
            // The default logger also appends every message to logs, which CalmelorMonitor.logs
            // exposes. Nothing here removes entries.
            logs.add(CalmelorMonitor.LogData(message, e))
        }
    }

    @JvmStatic
    @JvmOverloads
    fun logError(tag: String, msg: String, e: Throwable? = null) {
        // The message gets a prefix built from the tag and a level letter, so tag Net with msg
        // timeout becomes Calmelor-Net-e: timeout.
        if (logger != null) logger?.log("Calmelor-$tag-e: $msg", e)
        else Log.e(tag, msg)
    }

    fun logDebug(tag: String, msg: String) {
        if (logger != null) logger?.log("Calmelor-$tag-d: $msg", null)
        else Log.d(tag, msg)
    }

    fun logInfo(tag: String, msg: String) {
        if (logger != null) logger?.log("Calmelor-$tag-i: $msg", null)
        else Log.i(tag, msg)
    }
}
