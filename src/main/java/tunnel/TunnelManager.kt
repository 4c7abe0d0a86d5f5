/*
 * Keeps one socket client for the long-lived tunnel, passes its status changes and server messages
 * on to registered listeners, and sends outgoing packets through it. start() must run first: until
 * then socketClient is null and every send call does nothing. Incoming messages are sorted by
 * command into pushes for body listeners, chatroom messages for every group, and session-sync
 * replies for waiting requests. sendRequest pairs each request with a sequence id, a callback and
 * a 25-second timeout job, and the reply handler in start() completes that entry.
 */
package tunnel

import app.chatroom4.TunnelManager as ChatRoomTunnelManager
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.velvatra.environment.EnvironmentService
import com.velvatra.mercury.library.core.Config
import com.velvatra.mercury.library.socket.model.SocketStatus
import com.velvatra.mercury.library.tunnel.model.TunnelStatus
import com.velvatra.mercury.library.util.NetworkReceiver
import com.velvatra.platform.mercury.common.global.CommandEnum
import com.velvatra.platform.mercury.common.global.NextHeaderEnum
import im.group.GroupInterface
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.mercury.log.MercuryLogger
import media.tunnel.TunnelManager as MediaTunnelManager
import message.MercuryMessage
import monitor.PushLogHandler
import mercury.packet.PacketFactory
import packet.TunnelScope
import protocol.AccessMessage
import mercury.socket.SocketManager
import stats.StatsReporter
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

/**
 * 长链接隧道管理器
 */
object TunnelManager {
    // Callers reach this object as TunnelManager.instance.
    val instance: TunnelManager get() = this

    /**
     * Status goes to this single listener and then to each list entry before status is updated, so
     * a listener that reads status still sees the previous value.
     */
    var statusListener: ((TunnelStatus) -> Unit)? = null
    private val statusListeners = ArrayList<(TunnelStatus) -> Unit>()
    var messageListener: ((MercuryMessage) -> Unit)? = null
    var bodyListener: ((ByteArray) -> Unit)? = null
    private val bodyListeners = ArrayList<(ByteArray) -> Unit>()
    /**
     * Stays null until start() first runs; each later start after a stop replaces it with a new
     * client.
     */
    var socketClient: SocketManager? = null
        private set
    /**
     * Guards start() and stop() so that repeated calls in the same state do nothing.
     */
    val running = AtomicBoolean(false)
    /**
     * Holds only the latest non-ack connect message built while the socket was not ACTIVE; each
     * new one replaces the last.
     */
    var pendingMessage: AccessMessage? = null
    var status: TunnelStatus = TunnelStatus.IDLE

    fun addBodyListener(lambda: (ByteArray) -> Unit) {
        bodyListeners.add(lambda)
    }

    fun removeBodyListener(lambda: (ByteArray) -> Unit) {
        bodyListeners.remove(lambda)
    }

    override fun toString(): String {
        // Removes the package prefix, so "tunnel.TunnelManager@1b2c" becomes "TunnelManager@1b2c".
        return super.toString().substring(super.toString().lastIndexOf(".") + 1)
    }

    fun sendMessage(accessMessage: AccessMessage) {
        socketClient?.sendMessage(accessMessage)
    }

    fun sendBody(body: ByteArray) {
        // Body goes out in the packet built by buildP2pMessage; sendBodyRaw uses buildReceiveAck
        // instead.
        socketClient?.sendMessage(PacketFactory.buildP2pMessage(body))
    }

    fun sendBodyRaw(body: ByteArray) {
        socketClient?.sendMessage(PacketFactory.buildReceiveAck(body))
    }

    fun reset() {
    }

    fun start() {
        // Only the call that flips false to true sets anything up, so a second start() while
        // running returns at once.
        if (running.compareAndSet(false, true)) {
            NetworkReceiver.register(EnvironmentService.getInstance().context)
            socketClient = SocketManager(0).also { client ->
                client.tunnelStatusListener = {
                    statusListener?.invoke(it)
                    statusListeners.forEach { listener -> listener.invoke(it) }
                    status = it
                }
                client.accessMessageListener = {
                    messageListener?.invoke(it)
                    if (it.command == CommandEnum.SERVER_PUSH.command) {
                        // Push bodies are parsed as JSON; a body that is not a JSON object skips
                        // the log check and still reaches the body listeners.
                        val json = JSON.parse(it.body)
                        var isLog = false
                        if (json is JSONObject) {
                            // A monitorPushLog push sends only its object-typed data field to
                            // PushLogHandler, and any exception from that handler is ignored.
                            if (json["type"] == "monitorPushLog") {
                                // 监控日志推送不再分发给消息监听
                                isLog = true
                                val data = json["data"]
                                if (data is JSONObject) {
                                    try{
                                        PushLogHandler.handle(data)
                                    }catch (exp: Exception){
                                    }
                                }
                            }
                        }
                        // Pushes that are not monitor logs go to the single body listener first
                        // and then to each entry in bodyListeners.
                        if (!isLog){
                            bodyListener?.invoke(it.body)
                            bodyListeners.forEach { listener -> listener.invoke(it.body) }
                        }
                    }else if(it.command == CommandEnum.SERVER_IM_GROUP.command){ //group im
                        // Only CHATROOM headers are read: their data is UTF-8 JSON whose groupid
                        // goes to every group's onMessage together with the message body, and
                        // nothing is passed when the body is null.
                        it.extendHeaders?.forEach {headers ->
                            if (headers.headerType == NextHeaderEnum.CHATROOM.type){
                                val body = headers.headerData
                                val json = JSON.parse(String(body, Charsets.UTF_8))
                                val groupId = (json as JSONObject).getString("groupid")
                                val groups = GroupInterface.getGroups()
                                groups.forEach {group ->
                                    it.body?.let {bytes ->
                                        group.onMessage?.invoke(groupId, bytes)
                                    }
                                }
                            }
                        }

                    }else if(it.command == CommandEnum.SERVER_IM_SYNC_SESSIONS.command){
                        it.extendHeaders?.forEach {headers ->
                            if (headers.headerType == NextHeaderEnum.REQ_RESP_ID.type){
                                // The REQ_RESP_ID header carries the request sequence as text. Its
                                // callback gets true, its timeout job is cancelled and the entry
                                // is removed, so a second reply with the same id finds nothing.
                                val info = pendingRequests[String(headers.headerData, Charsets.UTF_8)]
                                info?.second?.invoke(true, it.body)
                                info?.first?.cancel()
                                pendingRequests.remove(String(headers.headerData, Charsets.UTF_8))
                            }
                        }
                    }
                }
                client.logListener = {
                    MercuryLogger.log(TunnelManager, 0, it)
                }
                client.reportListener = { command, code, sampleRate, time ->
                    try {
                        // Only command, code, time (narrowed to Int) and sample rate come from the
                        // client; every other field is sent as zero.
                        StatsReporter.getInstance().report(0L, command, 0, 0, code, 0, 0, time.toInt(), sampleRate)
                    } catch (e: java.lang.Exception) {
                        e.printStackTrace()
                    } catch (e: java.lang.Error) {
                        e.printStackTrace()
                    }
                }
                client.connectWithDns()
            }
        }
    }

    fun stop() {
        if (running.compareAndSet(true, false)) {
            NetworkReceiver.unregister(EnvironmentService.getInstance().context)
            Config.heartBeatInitFlag = true
            // Dropping the client here is left to disconnect(true); the field keeps its reference
            // until the next start().
            socketClient?.disconnect(true)
        }
    }

    private val requestSeq = AtomicInteger(0)
    /**
     * Keyed by the request sequence as a decimal string, for example "1" for the first request;
     * each value holds the timeout job and the callback.
     */
    private val pendingRequests = HashMap<String, Pair<Job,((Boolean, ByteArray?) -> Unit)>>()
    val timeoutMillis = 25000L

    fun sendRequest(body: ByteArray, accessToken: String, lambda: ((Boolean, ByteArray?) -> Unit)) {
        // 生成一个自增requestSeq
        val request = requestSeq.incrementAndGet()
        // If no reply arrives within 25000 ms, the callback gets (false, null) and the entry is
        // removed; a reply that comes first cancels this job.
        val delayJob = TunnelScope.scope.launch {
            delay(timeoutMillis)
            pendingRequests[request.toString()]?.second?.invoke(false, null)
            pendingRequests.remove(request.toString())
        }
        // Map requestSeq -> callback
        pendingRequests[request.toString()] = delayJob to lambda
        // body，添加请求id，然后发包
        socketClient?.sendMessage(PacketFactory.buildSyncSessions(body, request.toString(), accessToken))
    }

    fun release(){
        // Disconnects the chatroom and media tunnel managers only; this manager's own socket stays
        // open.
        ChatRoomTunnelManager.disconnect()
        MediaTunnelManager.disconnect()
    }

    fun sendConnectMessage(uid: String, isAck: Boolean, yyid:Int, accId: String, accessToken: String){
        val msg = PacketFactory.buildUserInfoPush(uid,isAck,yyid, accId, accessToken)
        // The message is sent only on an ACTIVE socket; otherwise an ack is dropped and a non-ack
        // is kept in pendingMessage.
        if (socketClient?.status == SocketStatus.ACTIVE) {
            socketClient?.sendMessage(msg)
        } else if(!isAck) {
            pendingMessage = msg
        }
    }
}
