/*
 * Keeps a CopyOnWriteArrayList of handlers and forwards each dispatched type and data pair to
 * them. dispatch iterates a snapshot, so handlers added or removed during a dispatch take effect
 * from the next one.
 */
package app.notification

import logging.Logger2
import com.bx.calmelor.trace.core.AppMethodBeat
import java.util.concurrent.CopyOnWriteArrayList

/**
 * 消息派发总控
 *
 */
object NotificationHub {
    // Callers reach this object as NotificationHub.instance.
    val instance: NotificationHub get() = this

    private val listeners: CopyOnWriteArrayList<CustomNotificationHandler> = CopyOnWriteArrayList()

    fun addListener(action: CustomNotificationHandler) {
        AppMethodBeat.i(484)
        listeners.add(action)
        AppMethodBeat.o(484)
    }

    fun removeListener(action: CustomNotificationHandler) {
        AppMethodBeat.i(485)
        listeners.remove(action)
        AppMethodBeat.o(485)
    }

    fun dispatch(type: String, data: String) {
        AppMethodBeat.i(487)
        Logger2.log("IM_LOG","自建通知 type = $type data=$data")
        listeners.forEach {
            // Only handlers that are also CustomNotificationAction receive the call; other
            // registered handlers are skipped.
            if (it is CustomNotificationAction<*>) {
                it.handleNotification(type, data)
            }
        }
        AppMethodBeat.o(487)
    }
}
