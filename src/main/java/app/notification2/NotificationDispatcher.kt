/*
 * A singleton that fans out NotificationCenter notifications to app-level listeners. It registers
 * itself with NotificationCenter when the object is first initialized. It guards its listener list
 * by synchronizing on the list itself. Each notification goes to every listener that is a
 * NotificationHandler, and each handler filters by type on its own.
 */
package app.notification2

import com.bx.calmelor.trace.core.AppMethodBeat
import notification2.NotificationCenter
import notification2.NotificationListener

object NotificationDispatcher : NotificationListener {
    // Callers reach this object as NotificationDispatcher.instance.
    val instance: NotificationDispatcher get() = this

    private val listeners = ArrayList<app.notification2.NotificationListener>()

    /**
     * Registration happens on first access to the object, so notifications sent before then are
     * not received here.
     */
    init {
        NotificationCenter.addListener(this)
    }

    override fun onNotification(type: String, body: String) {
        AppMethodBeat.i(11875)
        // The lock is held across all handler calls, so add and remove calls from other threads
        // wait until every handler has returned.
        synchronized(listeners) {
            for (listener in listeners) {
                // Listeners that are not NotificationHandler instances stay registered but are
                // never called.
                if (listener is NotificationHandler<*>) {
                    listener.dispatch(type, body)
                }
            }
        }
        AppMethodBeat.o(11875)
    }

    fun addListener(listener: app.notification2.NotificationListener) {
        AppMethodBeat.i(11873)
        synchronized(listeners) {
            // A listener that is already registered is ignored, so it is never called twice.
            if (!listeners.contains(listener)) {
                listeners.add(listener)
            }
        }
        AppMethodBeat.o(11873)
    }

    fun removeListener(listener: app.notification2.NotificationListener) {
        AppMethodBeat.i(11874)
        synchronized(listeners) {
            val index = listeners.indexOf(listener)
            if (index != -1) {
                listeners.removeAt(index)
            }
        }
        AppMethodBeat.o(11874)
    }
}
