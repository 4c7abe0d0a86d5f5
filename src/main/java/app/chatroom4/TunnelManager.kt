/*
 * Keeps one chat room socket tunnel for the whole process and routes its events to the open rooms.
 * connect queues callbacks in onHandshakeSuccess and calls startTunnel only while connecting is
 * false. startTunnel builds a SocketManager, attaches status, message, log and report listeners,
 * and then dials. The status listener stores status, tells every room from ChatRoomSession, and on
 * HANDSHAKE_SUCCESS runs and clears the queued callback. The message listener finds the room named
 * by each CHATROOM header's roomid and calls that room's callbacks; disconnect releases the client
 * and clears connecting so the next connect starts over.
 */
package app.chatroom4

import app.mercury.log.MercuryLogger
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.bx.calmelor.trace.core.AppMethodBeat
import com.velvatra.mercury.library.chatroom.model.ChatRoomMessageModel
import com.velvatra.mercury.library.tunnel.model.TunnelStatus
import com.velvatra.platform.mercury.common.global.CommandEnum
import com.velvatra.platform.mercury.common.global.NextHeaderEnum
import mercury.socket.SocketManager
import protocol.AccessMessage
import stats.StatsReporter
import java.util.concurrent.atomic.AtomicBoolean

object TunnelManager {
    // Callers reach this object as TunnelManager.instance.
    val instance: TunnelManager get() = this

    /**
     * Set only by startTunnel and cleared by disconnect; while it is null, sendMessage does
     * nothing.
     */
    var tunnelClient: SocketManager? = null
        private set
    /**
     * One-shot callback that the status listener runs and then sets to null on HANDSHAKE_SUCCESS;
     * connect chains further calls onto it.
     */
    var onHandshakeSuccess: (() -> Unit)? = null

    /**
     * Makes sure only one SocketManager is built between two disconnect calls.
     */
    private val connecting = AtomicBoolean(false)

    /**
     * Holds the status the client last reported; disconnect sets it back to IDLE.
     */
    var status = TunnelStatus.IDLE

    fun connect(call: () -> Unit) {
        // A callback still waiting from an earlier connect is kept and runs before this one.
        val pending = onHandshakeSuccess
        // connecting stays true after the handshake until disconnect. An established tunnel runs
        // call at once, on the caller's thread; an in-progress one queues it.
        if (connecting.get() && pending == null) {
            call.invoke()
        } else if (connecting.get()) {
            onHandshakeSuccess = { pending?.invoke(); call.invoke() }
        } else {
            onHandshakeSuccess = call
            // startTunnel sets connecting to true, so later connect calls take one of the two
            // branches above.
            startTunnel()
        }
    }

    fun disconnect() {
        // Clearing the flag first lets the next connect call start a new tunnel; the previous
        // value is not used.
        connecting.getAndSet(false)
        status = TunnelStatus.IDLE
        tunnelClient?.release(true);
        tunnelClient = null
    }

    fun sendMessage(accessMessage: AccessMessage) {
        // The message is neither queued nor retried when no tunnel exists.
        tunnelClient?.sendMessage(accessMessage)
    }

    fun startTunnel() {
        // Only the caller that flips the flag from false to true builds a client; every other
        // caller returns here.
        if (!connecting.compareAndSet(false, true)) {
            return
        }
        tunnelClient = SocketManager(2)
        // Every listener is attached before connectWithDns runs at the end of this method.
        tunnelClient?.tunnelStatusListener = {
            status = it
            //通知打开房间有连接状态
            for (entry in ChatRoomSession.getRooms()) {
                // getRooms is iterated as a map, and each room receives the raw status through its
                // own callback.
                entry.value.onTunnelStatus?.invoke(it)
            }
            if (status == TunnelStatus.HANDSHAKE_SUCCESS) {
                // The callback runs before it is set to null, so each queued chain runs once per
                // handshake.
                onHandshakeSuccess?.invoke()
                onHandshakeSuccess = null
            }
        }
        // Messages with other commands, with null headers, or whose roomid matches no open room
        // are ignored.
        tunnelClient?.accessMessageListener = { message ->
            when {
                message.command == CommandEnum.SERVER_CHATROOM_JOIN.command -> {
                    //加入房间
                    message.headers?.forEach { header ->
                        if (header.type == NextHeaderEnum.CHATROOM.type) {
                            val json = JSON.parse(header.headerData.toString(Charsets.UTF_8))
                            // The header bytes must decode to a JSON object, because anything else
                            // fails this cast.
                            val roomId = (json as JSONObject).getString("roomid")
                            val room = ChatRoomSession.getRoom(roomId)
                            room?.apply {
                                // The server has answered, so the room's pending join timeout is
                                // cancelled before enterCallback runs.
                                enterTimeoutJob?.cancel()
                                val data = JSON.parse(message.data) as JSONObject
                                // fastjson getIntValue returns 0 when "code" is missing.
                                val code = data.getIntValue("code")
                                val msg = data.getString("message")
                                enterCallback?.invoke(code, msg)
                            }
                        }
                    }
                }
                message.command == CommandEnum.SERVER_CHATROOM_LEAVE.command -> {
                    //离开房间
                    message.headers?.forEach { header ->
                        if (header.type == NextHeaderEnum.CHATROOM.type) {
                            val json = JSON.parse(header.headerData.toString(Charsets.UTF_8))
                            val roomId = (json as JSONObject).getString("roomid")
                            val room = ChatRoomSession.getRoom(roomId)
                            room?.apply {
                                // The pending leave timeout is cancelled before exitCallback
                                // receives the server's code and message.
                                exitTimeoutJob?.cancel()
                                val data = JSON.parse(message.data) as JSONObject
                                val code = data.getIntValue("code")
                                val msg = data.getString("message")
                                exitCallback?.invoke(code, msg)
                            }
                        }
                    }
                }
                message.command == CommandEnum.SERVER_CHATROOM_SEND.command -> {
                    //收到消息
                    message.headers?.forEach { header ->
                        if (header.type == NextHeaderEnum.CHATROOM.type) {
                            val json = JSON.parse(header.headerData.toString(Charsets.UTF_8))
                            val roomId = (json as JSONObject).getString("roomid")
                            val ext = json.getJSONObject("ext")
                            // ack is nullable, so ack == 1 is false for a missing value or for any
                            // value other than 1.
                            val ack = json.getInteger("ack")
                            val room = ChatRoomSession.getRoom(roomId)
                            room?.apply {
                                // A message with null data is dropped without reaching onMessage.
                                message.data?.let {
                                    onMessage?.invoke(ChatRoomMessageModel(it, roomId, ack == 1, ext?.toMap()))
                                }
                            }
                        }
                    }
                }
                message.command == CommandEnum.SERVER_CHATROOM_SEND_SIGNAL.command -> {
                    //房间信令
                    message.headers?.forEach { header ->
                        if (header.type == NextHeaderEnum.CHATROOM.type) {
                            val json = JSON.parse(header.headerData.toString(Charsets.UTF_8))
                            val roomId = (json as JSONObject).getString("roomid")
                            val ext = json.getJSONObject("ext")
                            val ack = json.getInteger("ack")
                            val room = ChatRoomSession.getRoom(roomId)
                            room?.apply {
                                message.data?.let {
                                    // The parsing matches SERVER_CHATROOM_SEND, but the model goes
                                    // to onMessageAck.
                                    onMessageAck?.invoke(ChatRoomMessageModel(it, roomId, ack == 1, ext?.toMap()))
                                }
                            }
                        }
                    }
                }
                message.command == CommandEnum.SERVER_CHATROOM_KICK.command -> {
                    //用户被踢出房间
                    message.headers?.forEach { header ->
                        if (header.type == NextHeaderEnum.CHATROOM.type) {
                            val json = JSON.parse(header.headerData.toString(Charsets.UTF_8))
                            val roomId = (json as JSONObject).getString("roomid")
                            val room = ChatRoomSession.getRoom(roomId)
                            room?.apply {
                                message.data?.let {
                                    // The kick payload is passed on unparsed, together with the
                                    // room id.
                                    onRawMessage?.invoke(roomId, it)
                                }
                            }
                        }
                    }
                }
            }
        }
        tunnelClient?.logListener = {
            MercuryLogger.log(this, 2, it)
        }
        tunnelClient?.reportListener = { command, result, sampleRate, time ->
            try {
                // Every argument other than command, result, time and sampleRate is 0, and time is
                // narrowed with toInt.
                StatsReporter.instance.report(
                        0, command, 0, 0,
                        result, 0, 0, time.toInt(), sampleRate
                )
            } catch (e: Exception) {
                // A failure while reporting is printed and not rethrown, so it never escapes the
                // listener.
                e.printStackTrace()
            } catch (e: Error) {
                e.printStackTrace()
            }
        }
        // The dial happens last; its outcome comes back only through tunnelStatusListener.
        tunnelClient?.connectWithDns()
    }

    override fun toString(): String {
        val s = super.toString()
        // Keeps the text after the last dot, e.g. "app.chatroom4.TunnelManager@1b6d" becomes
        // "TunnelManager@1b6d".
        return s.substring(s.lastIndexOf(".") + 1)
    }

}
