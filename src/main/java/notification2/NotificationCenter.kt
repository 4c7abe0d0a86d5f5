/*
 * Delivers posted JSON notification strings to every registered listener. Callers register with
 * addListener, then call post from any thread, and post hands the work to Threads.runOnMain. The
 * posted work parses the content, takes its type and data fields, logs them and calls each
 * listener in the order it was added.
 */
package notification2

import app.log2.HermesLogger
import org.json.JSONObject
import threading.Threads
import java.util.concurrent.CopyOnWriteArrayList

object NotificationCenter {
    /**
     * The copy-on-write list lets post iterate while listeners are added from other threads
     * without a ConcurrentModificationException.
     */
    val listeners: CopyOnWriteArrayList<NotificationListener> by lazy { CopyOnWriteArrayList() }

    fun addListener(listener: NotificationListener) {
        this.listeners.add(listener)
    }

    fun post(content: String) {
        Threads.runOnMain {
            try {
                val json = JSONObject(content)
                var type = json.optString("type")
                var data = json.optString("data")
                // Content that is not a typed message is delivered whole as the data.
                if (type.isEmpty() && data.isEmpty()) {
                    data = content
                }
                HermesLogger.info(
                    "NotificationCenter",
                    "onReceiveNotification:$type, data:$data"
                )
                for (listener in listeners) {
                    listener.onNotification(type, data)
                }
            } catch (e: Exception) {
                HermesLogger.error("NotificationCenter", "onReceiveNotification error=${e.message}")
            }
        }
    }
}
