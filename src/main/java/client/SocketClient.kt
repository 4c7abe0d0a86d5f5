/*
 * Wraps one SocketManager per tunnel. Each listener goes straight into the manager's callback
 * fields, and connect, disconnect, ping and send pass through unchanged.
 */
package client

import com.velvatra.mercury.library.socket.model.SocketStatus
import com.velvatra.mercury.library.socket.netty.Client
import protocol.AccessMessage
import socket.SocketManager
import tunnel.SocketTunnel

/**
 * The socket of one tunnel, with listener setters: a front for socket.SocketManager.
 */
class SocketClient(tunnel: SocketTunnel) {
    /**
     * Created once with the client and public, so callers can also reach the manager directly.
     */
    val socket = SocketManager(tunnel)

    fun setStatusListener(listener: ((SocketStatus) -> Unit)?) {
        // Each setter overwrites the single stored callback, so a later call replaces the earlier
        // listener and null clears it.
        socket.onStatusChanged = listener
    }

    fun setMessageListener(listener: ((AccessMessage) -> Unit)?) {
        socket.onMessage = listener
    }

    /** Called on each pong, the server's answer to ping(). */
    fun setConnectedListener(listener: (() -> Unit)?) {
        socket.onConnected = listener
    }

    fun setTextListener(listener: ((String) -> Unit)?) {
        socket.onTextMessage = listener
    }

    fun setErrorListener(listener: ((String, Throwable) -> Unit)?) {
        socket.onError = listener
    }

    fun connect(host: String, port: Int, completed: (Client.Result) -> Unit) = socket.connect(host, port, completed)

    fun disconnect(shutdownGroup: Boolean) = socket.disconnect(shutdownGroup)

    fun ping() = socket.ping()

    fun send(message: AccessMessage, completed: (Boolean) -> Unit) = socket.send(message, completed)
}
