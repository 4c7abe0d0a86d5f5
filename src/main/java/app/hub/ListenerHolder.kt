/*
 * Process-wide holder of two nullable references, a SessionInfoProvider and a SessionManager, that
 * any code may set or read. Both start as null.
 */
package app.hub

import com.bx.calmelor.trace.core.AppMethodBeat
import app.im.session2.SessionInfoProvider
import session.SessionManager

/**
 * HubListener
 */
object ListenerHolder {
    // Callers reach this object as ListenerHolder.instance.
    val instance: ListenerHolder get() = this

    /**
     * 用户信息Provider
     */
    var listener: SessionInfoProvider? = null

    /**
     * 账户信息Provider
     */
    var session: SessionManager? = null

    init {
        AppMethodBeat.i(17274)
        AppMethodBeat.o(17274)
    }
}
