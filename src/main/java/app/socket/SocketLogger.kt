/*
 * Tags a log line with the socket's identity hash and passes it to the socket's onTextMessage
 * callback, if set.
 */
package app.socket

import com.bx.calmelor.trace.core.AppMethodBeat
import client.SocketClient
import socket.SocketManager

object SocketLogger {

    fun logSocketMessage(socket: SocketManager, log: String) {
        AppMethodBeat.i(13229);
        val hashCode = System.identityHashCode(socket)
        socket.onTextMessage?.invoke("Socket@$hashCode: $log")
        AppMethodBeat.o(13229);
    }

    /**
     * Logs against the client's socket.
     */
    fun debug(client: SocketClient, log: String) = logSocketMessage(client.socket, log)
}
