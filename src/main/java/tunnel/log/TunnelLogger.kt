/*
 * Tags a message with the socket type name and the identity hash of the SocketManager and hands it
 * to that socket's logListener. Nothing happens when no listener is set, and debug behaves exactly
 * like log.
 */
package tunnel.log

import com.bx.calmelor.trace.core.AppMethodBeat

import mercury.socket.SocketManager
import network.NetworkHelper

internal object TunnelLogger {
    // Callers reach this object as TunnelLogger.instance.
    val instance: TunnelLogger get() = this

    fun log(tunnel: SocketManager, log: String) {
        AppMethodBeat.i(14165);
        // The identity hash tells instances apart even if the class overrides hashCode.
        val id = System.identityHashCode(tunnel)
        tunnel.logListener?.invoke("Tunnel@${NetworkHelper.getRoomTypeName(tunnel.socketType)}@$id: $log")
        AppMethodBeat.o(14165);
    }

    fun debug(tunnel: SocketManager, log: String) = log(tunnel, log)
}
