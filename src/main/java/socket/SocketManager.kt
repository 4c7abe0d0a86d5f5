/*
 * Wraps a socket Client: connect, disconnect, heartbeat ping and send all pass through to it, and
 * ping and send are logged. The client is built in init with this manager handed to it. Netty's
 * internal logging is switched to the JDK logger before that. The callback properties start null
 * and are not invoked anywhere in this class.
 */
package socket

import com.alibaba.fastjson.JSON
import com.bx.calmelor.trace.core.AppMethodBeat
import com.velvatra.mercury.library.socket.model.SocketStatus
import com.velvatra.mercury.library.socket.netty.Client
import io.netty.util.internal.logging.InternalLoggerFactory
import io.netty.util.internal.logging.JdkLoggerFactory
import app.socket.SocketLogger
import mercury.packet.PacketFactory
import protocol.AccessMessage
import tunnel.SocketTunnel

class SocketManager(tunnel: SocketTunnel) {
    var onStatusChanged: ((status: SocketStatus) -> Unit)? = null
    var onMessage: ((accessMessage: AccessMessage) -> Unit)? = null
    var onConnected: (() -> Unit)? = null
    var onTextMessage: ((text: String) -> Unit)? = null
    var onError: ((connId: String, error: Throwable) -> Unit)? = null

    private val client: Client

    init {
        AppMethodBeat.i(13228);
        // This runs before the client is created, so Netty objects made afterwards log through
        // java.util.logging.
        InternalLoggerFactory.setDefaultFactory(JdkLoggerFactory.INSTANCE)
        client = Client(this)
        AppMethodBeat.o(13228);
    }

    /**
     * completed gets the client's result, or FAIL on the calling thread if the call throws.
     */
    fun connect(ip: String, port: Int, completed: (result: Client.Result) -> Unit) {
        AppMethodBeat.i(13223);
        try {
            // Anything thrown here is caught and reported as a failed attempt, so connect itself
            // never throws.
            client.d(ip, port, completed)
        } catch (e: Throwable) {
            completed(Client.Result.FAIL)
        }
        AppMethodBeat.o(13223);
    }

    fun disconnect(shutdownGroup: Boolean) {
        AppMethodBeat.i(13225);
        client.e(shutdownGroup)
        AppMethodBeat.o(13225);
    }

    fun ping() {
        AppMethodBeat.i(13226);
        client.f(PacketFactory.buildHeartbeat())
        SocketLogger.logSocketMessage(this, "ping")
        AppMethodBeat.o(13226);
    }

    fun send(accessMessage: AccessMessage, completed: (success: Boolean) -> Unit) {
        AppMethodBeat.i(13224);
        with(SocketLogger) {
            // Headers are serialized to JSON and the body is decoded as UTF-8, only to build the
            // log line.
            val json = JSON.toJSON(accessMessage.headers).toString()
            logSocketMessage(
                this@SocketManager,
                "send message: cmd: ${accessMessage.cmd} headers: $json body: ${String(accessMessage.body)}"
            )
        }
        // Sending and pinging go through the same client call; ping passes a heartbeat packet from
        // PacketFactory.
        client.f(accessMessage)
        // true is reported as soon as client.f returns, and no delivery result is awaited. If f
        // throws, completed is never called and the exception propagates.
        completed(true)
        AppMethodBeat.o(13224);
    }

    override fun toString(): String {
        AppMethodBeat.i(13227);
        val name = super.toString()
        // Keeps what follows the last dot of the default string; for example,
        // "socket.SocketManager@1a2b" becomes "SocketManager@1a2b".
        val androidName = name.substring(name.lastIndexOf(".") + 1);
        AppMethodBeat.o(13227);
        return androidName
    }
}
