/*
 * SocketManager runs one connection of a given socketType through its stages: it connects, does a
 * handshake, keeps the link alive with heartbeats and reconnects, and reports the time each stage
 * takes through reportListener. connectWithDns resolves the host and hands off to connectTo, which
 * waits out the backoff, arms a connect timeout and calls socketClient.connect. When the status
 * listener sees ACTIVE, it cancels that timeout, arms a handshake timeout and sends the handshake.
 * A SERVER_HAND_SHAKE reply resets the backoff, starts the heartbeat loop and flushes
 * TunnelManager's pending message. When the status listener sees INACTIVE, it cancels every timer,
 * then disconnects and reconnects. The four timer Job fields are shared state: each one is
 * replaced by cancelling the old job first, and nulled when it is cancelled.
 */
package mercury.socket

import app.socket.SocketLogger
import client.SocketClient
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.velvatra.mercury.library.core.Config
import com.velvatra.mercury.library.socket.model.SocketStatus
import com.velvatra.mercury.library.socket.netty.Client
import com.velvatra.mercury.library.tunnel.model.TunnelStatus
import com.velvatra.mercury.library.util.NetworkReceiver
import com.velvatra.platform.mercury.common.global.AckLevelEnum
import com.velvatra.platform.mercury.common.global.CommandEnum
import com.velvatra.platform.mercury.common.global.NextHeaderEnum
import diagnostics.Backoff
import diagnostics.ErrorBuffer
import diagnostics.RecentLog
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import mercury.packet.NettyScheduler
import mercury.packet.PacketFactory
import tunnel.TunnelManager
import message.MercuryMessage
import network.NetworkHelper
import protocol.AccessMessage
import protocol.ExtendHeader
import sysinfo.SystemInfo
import tunnel.SocketTunnel
import tunnel.log.TunnelLogger
import java.util.concurrent.CancellationException

/**
 * socketType goes into the handshake packet, the error callback and the room-type prefix of
 * toString.
 */
class SocketManager(val socketType: Int) : SocketTunnel {

    /**
     * Mirrors the latest SocketStatus pushed by the client's status listener.
     */
    var status = SocketStatus.INACTIVE
    /**
     * Stays -1 until a SERVER_HAND_SHAKE reply sets it from the message version.
     */
    var serverVersion = -1

    var tunnelStatusListener: ((TunnelStatus) -> Unit)? = null
    var accessMessageListener: ((MercuryMessage) -> Unit)? = null
    var logListener: ((String) -> Unit)? = null
    /**
     * Arguments are the metric name, a result code (200 success, -1 timeout, -2 failure or channel
     * loss), the constant "1", and the elapsed milliseconds of the stage.
     */
    var reportListener: ((String, Int, String, Long) -> Unit)? = null

    // diagnostics
    private val errorBuffer = ErrorBuffer()

    // reconnect
    private val reconnectBackoff = Backoff()

    // ack
    private val messageQueue = RecentLog()

    // netty socket
    private val socketClient = SocketClient(this)

    // jobs
    private var connectTimeoutJob: Job? = null
    /**
     * Armed on ACTIVE. It is cancelled by the server's handshake reply or by INACTIVE, and if it
     * fires it disconnects.
     */
    private var handshakeTimeoutJob: Job? = null
    /**
     * Repeating heartbeat loop, started only after a successful handshake.
     */
    private var heartBeatJob: Job? = null
    /**
     * Per-ping timer, armed before each ping and cancelled when the connected listener reports a
     * pong.
     */
    private var heartBeatTimeoutJob: Job? = null

    /**
     * Reset at each connectTo so that only the first of connect-timeout or FAIL reports for that
     * attempt.
     */
    private var connectAttempted = false
    /**
     * Together with lastFailureTime this suppresses repeated identical failures: a -2 at t=1000
     * followed by another -2 at t=3000, with a reportInterval of 5000, is not reported, because
     * 2000 is not greater than 5000.
     */
    private var lastErrorCode = 0
    /**
     * Start and finish stamps for the connect stage; their difference is the duration that gets
     * reported.
     */
    private var connectStartTime = -1L
    private var connectFinishTime = -1L
    /**
     * Start and end stamps for the handshake stage. The start is set on ACTIVE, and the end is set
     * by the reply, the timeout or INACTIVE.
     */
    private var handshakeStartTime = -1L
    private var handshakeEndTime = -1L
    private var lastFailureTime = -1L

    /**
     * Periodic error-report loop launched in init and cancelled only by release.
     */
    private val reportJob: Job

    init {
        tunnelStatusListener?.invoke(TunnelStatus.IDLE)

        // Drives the main state machine from the socket client's status changes.
        socketClient.setStatusListener { socketStatus ->
            status = socketStatus
            if (socketStatus == SocketStatus.ACTIVE) {
                tunnelStatusListener?.invoke(TunnelStatus.CONNECTED)
                // The connect attempt succeeded, so its timeout must not later tear this channel
                // down.
                NettyScheduler.scope.launch {
                    connectTimeoutJob?.run {
                        TunnelLogger.debug(this@SocketManager, "connection timeout normal canceled")
                        cancel(CancellationException("connection timeout normal canceled"))
                        connectTimeoutJob = null
                    }
                }
                NettyScheduler.scope.launch {
                    handshakeStartTime = System.currentTimeMillis()
                    handshakeTimeoutJob?.cancel(CancellationException("existed handshake timeout job canceled"))
                    // Armed before the handshake is sent, so a fast reply finds a job to cancel.
                    handshakeTimeoutJob = NettyScheduler.scope.launch {
                        val config = Config
                        TunnelLogger.debug(this@SocketManager, "handshake timeout started: ${config.handshakeTimeout()}")
                        // If no reply arrives within handshakeTimeout, the stage is reported with
                        // code -1 and the channel is dropped.
                        delay(config.handshakeTimeout())
                        handshakeEndTime = System.currentTimeMillis()
                        // When NetworkHelper.isEnabled() is true, the "_background" metric names
                        // are used; this pattern repeats for every report here.
                        if (NetworkHelper.isEnabled()) {
                            reportListener?.invoke("mercury/handshake_background", -1, "1", handshakeEndTime - handshakeStartTime)
                        } else {
                            reportListener?.invoke("mercury/handshake", -1, "1", handshakeEndTime - handshakeStartTime)
                        }
                        TunnelLogger.debug(this@SocketManager, "handshake timeout triggered disconnect")
                        handshakeTimeoutJob = null
                        disconnect(false)
                    }
                    sendMessage(PacketFactory.buildHandShake(socketType))
                }
            } else if (socketStatus == SocketStatus.INACTIVE) {
                // A handshake job still present here means the channel dropped mid-handshake, so
                // the stage is reported with code -2.
                handshakeTimeoutJob?.run {
                    handshakeEndTime = System.currentTimeMillis()
                    if (NetworkHelper.isEnabled()) {
                        reportListener?.invoke("mercury/handshake_background", -2, "1", handshakeEndTime - handshakeStartTime)
                    } else {
                        reportListener?.invoke("mercury/handshake", -2, "1", handshakeEndTime - handshakeStartTime)
                    }
                    TunnelLogger.debug(this@SocketManager, "handshake timeout cancel due to channel inactive")
                    cancel(CancellationException("handshake timeout cancel due to channel inactive"))
                    handshakeTimeoutJob = null
                }
                heartBeatJob?.run {
                    TunnelLogger.debug(this@SocketManager, "heart beat cancel due to channel inactive")
                    cancel(CancellationException("heart beat cancel due to channel inactive"))
                    heartBeatJob = null
                }
                heartBeatTimeoutJob?.run {
                    TunnelLogger.debug(this@SocketManager, "heart beat timeout cancel due to channel inactive")
                    cancel(CancellationException("heart beat timeout cancel due to channel inactive"))
                    heartBeatTimeoutJob = null
                }
                // Tears down whatever remains and starts a new connect; connectTo applies the
                // backoff delay before dialling.
                disconnect(false)
                connectWithDns()
                tunnelStatusListener?.invoke(TunnelStatus.DISCONNECT)
            }
        }

        socketClient.setMessageListener { accessMessage ->
            val body = if (accessMessage.body != null) String(accessMessage.body, Charsets.UTF_8) else null
            SocketLogger.debug(socketClient, "receive message:  cmd: ${accessMessage.cmd} headers: ${JSON.toJSON(accessMessage.extendHeaders).toString()} body: $body")
            if (accessMessage.cmd == CommandEnum.SERVER_HAND_SHAKE.command) {
                serverVersion = accessMessage.version
                handshakeEndTime = System.currentTimeMillis()
                if (NetworkHelper.isEnabled()) {
                    reportListener?.invoke("mercury/handshake_background", 200, "1", handshakeEndTime - handshakeStartTime)
                } else {
                    reportListener?.invoke("mercury/handshake", 200, "1", handshakeEndTime - handshakeStartTime)
                }
                handshakeTimeoutJob?.run {
                    TunnelLogger.debug(this@SocketManager, "handshake timeout normal canceled")
                    cancel(CancellationException("handshake timeout normal canceled"))
                    handshakeTimeoutJob = null
                }
                // The connection is now proven, so the next reconnect starts from the backoff's
                // initial delay.
                reconnectBackoff.reset()
                tunnelStatusListener?.invoke(TunnelStatus.HANDSHAKE_SUCCESS)
                heartBeatJob?.cancel(CancellationException("existed heart beat job canceled"))
                // Each tick waits the background or foreground interval, arms a heartbeat timeout,
                // pings, and flushes any partial batch of medium-level acks.
                heartBeatJob = NettyScheduler.scope.launch {
                    repeat(Int.MAX_VALUE) {
                        delay(if (NetworkHelper.isEnabled()) Config.backgroundHeartbeatInterval() else Config.heartbeatInterval())
                        // Any earlier timeout job is cancelled first, so only one heartbeat
                        // timeout is armed at a time.
                        heartBeatTimeoutJob?.cancel(CancellationException("existed heart beat timeout job canceled"))
                        heartBeatTimeoutJob = NettyScheduler.scope.launch {
                            val config = Config
                            TunnelLogger.debug(this@SocketManager, "heartbeat timeout started: ${config.heartbeatTimeout()}")
                            delay(config.heartbeatTimeout())
                            TunnelLogger.debug(this@SocketManager, "heartbeat timeout triggered disconnect")
                            disconnect(false)
                        }
                        socketClient.ping()
                        if (messageQueue.getEntries().size > 0) {
                            encodeAndSend(messageQueue.getEntries().toTypedArray())
                            messageQueue.clearEntries()
                        }
                    }
                }
                // A message queued on TunnelManager before the handshake is sent once and then
                // cleared.
                TunnelManager.instance.run {
                    pendingMessage?.let {
                        sendMessage(it)
                        pendingMessage = null
                    }
                }
            } else if (accessMessage.cmd == CommandEnum.SERVER_SEND.command) {
                // The body is read as a JSON object. Type 1 disconnects with false and type 2 with
                // true; any other type does nothing.
                val type = (JSON.parse(body) as JSONObject).getIntValue("type")
                if (type == 1) {
                    disconnect(false)
                } else if (type == 2) {
                    disconnect(true)
                }
            } else if (accessMessage.cmd == CommandEnum.SERVER_PROBE.command) {
                // Answers a server probe with a probe packet.
                sendMessage(PacketFactory.buildProbe())
            }
            // Finds the message-id header; if several are present, the last one wins.
            var msgHeader: ExtendHeader? = null
            accessMessage.extendHeaders.forEach {
                if (it.type == NextHeaderEnum.MSG_ID.type) {
                    msgHeader = it
                }
            }
            // The id is acknowledged only when a message-id header exists, and how it is handled
            // depends on the ACK_LEVEL header value.
            msgHeader?.let {
                accessMessage.extendHeaders.forEach { header ->
                    if (header.type == NextHeaderEnum.ACK_LEVEL.type) {
                        val level = String(header.headerData)
                        if (level == AckLevelEnum.HIGH.type.toString()) {
                            // High-level ids are acknowledged at once in a packet of their own.
                            encodeAndSend(arrayOf(String(it.headerData)))
                        } else if (level == AckLevelEnum.MEDIUM.type.toString()) {
                            // medium-level acks are sent in batches of fifty
                            if (messageQueue.getEntries().size == 49) {
                                // The size is checked before adding, so with 49 queued this id
                                // becomes the fiftieth and the batch is sent and cleared. Smaller
                                // batches wait for a heartbeat tick or sendMessage.
                                messageQueue.addEntry(String(it.headerData))
                                encodeAndSend(messageQueue.getEntries().toTypedArray())
                                messageQueue.clearEntries()
                            } else {
                                messageQueue.addEntry(String(it.headerData))
                            }
                        } else if (level == AckLevelEnum.LOW.type.toString()) {
                            // Low-level ids go to the recent list, which only sendMessage flushes;
                            // the heartbeat loop does not.
                            messageQueue.addRecent(String(it.headerData))
                        }
                    }
                }
            }
            // Every message, control messages included, is forwarded after the handling above.
            accessMessageListener?.invoke(MercuryMessage(accessMessage.body, accessMessage.cmd, accessMessage.extendHeaders))
        }
        // This callback is treated as the pong, so it cancels the pending heartbeat timeout.
        socketClient.setConnectedListener {
            SocketLogger.debug(socketClient, "pong")
            heartBeatTimeoutJob?.run {
                TunnelLogger.debug(this@SocketManager, "pong received, ping timeout canceled")
                cancel(CancellationException())
                heartBeatTimeoutJob = null
            }
        }
        socketClient.setTextListener { text ->
            TunnelLogger.debug(this@SocketManager, text)
        }
        socketClient.setErrorListener { key, exception ->
            // report the buffered errors once addRecord signals it
            if (errorBuffer.addRecord(Triple(System.currentTimeMillis(), key, exception))) {
                NetworkHelper.getTripleCallback()?.invoke(socketType, errorBuffer.getRecords())
                errorBuffer.clearRecords()
            }
        }

        // Every 30000 ms it hands the buffered errors to the triple callback and clears them, even
        // when the buffer is empty.
        reportJob = NettyScheduler.scope.launch {
            repeat(Int.MAX_VALUE) {
                delay(30000L)
                NetworkHelper.getTripleCallback()?.invoke(socketType, errorBuffer.getRecords())
                errorBuffer.clearRecords()
            }
        }

        // Keyed by toString, so each instance registers and removes its own listener.
        NetworkReceiver.addListener(this@SocketManager.toString()) {
            // A positive backoff delay means reconnects have been failing. A network change resets
            // the backoff and reconnects at once instead of waiting.
            if (reconnectBackoff.getDelayMillis() > 0) {
                reconnectBackoff.reset()

                disconnect(false)
                connectWithDns()
            }
        }
    }

    /**
     * Builds one client-ack packet from all the given ids and sends it on the scheduler scope; the
     * send result is ignored.
     */
    private fun encodeAndSend(entries: Array<String>) {
        NettyScheduler.scope.launch {
            socketClient.send(PacketFactory.buildClientAck(entries), SendPayloadCallback)
        }
    }

    /**
     * Uses the first resolved address, or Config.defaultIp() when resolution returns nothing, with
     * Config.port().
     */
    fun connectWithDns() {
        NettyScheduler.scope.launch {
            Config.run {
                val ips = SystemInfo.resolveHosts(host())
                if (ips.isEmpty()) {
                    connectTo(defaultIp(), port())
                } else {
                    connectTo(ips[0], port())
                }
            }
        }
    }

    /**
     * Does nothing when Config reports closed, or when the background flag is set and
     * closeInBackground() is true.
     */
    private fun connectTo(host: String, port: Int) {
        Config.run {
            if (isClosed()) {
                TunnelLogger.debug(this@SocketManager, "mercury already closed, abandon this connect")
                return@run
            }
            if (NetworkHelper.isEnabled() && closeInBackground()) {
                TunnelLogger.debug(this@SocketManager, "mercury close background connect")
                return@run
            }

            connectAttempted = false
            NettyScheduler.scope.launch {
                TunnelLogger.debug(this@SocketManager, "reconnect delay started: ${reconnectBackoff.getDelayMillis()}")
                // Waits the current delay and then increases it, so each failed cycle waits longer
                // until reset() is called.
                delay(reconnectBackoff.getDelayMillis())
                reconnectBackoff.increase()

                connectTimeoutJob?.cancel(CancellationException("existed connection timeout job canceled"))
                // If the channel has not become ACTIVE within connectTimeout, this reports -1 when
                // not already reported, then disconnects and starts over.
                connectTimeoutJob = NettyScheduler.scope.launch {
                    TunnelLogger.debug(this@SocketManager, "connection timeout started: ${Config.connectTimeout()}")
                    delay(Config.connectTimeout())
                    connectFinishTime = System.currentTimeMillis()
                    if (!connectAttempted) {
                        connectAttempted = true
                        // The -1 report is skipped when the previous reported code was also -1
                        // within reportInterval.
                        if (lastErrorCode != -1 || (connectFinishTime - lastFailureTime) > Config.reportInterval()) {
                            // Failures while the device has no network go to a separate metric.
                            if (NetworkHelper.isNetworkConnected()) {
                                if (NetworkHelper.isEnabled()) {
                                    reportListener?.invoke("mercury/connect_background", -1, "1", connectFinishTime - connectStartTime)
                                } else {
                                    reportListener?.invoke("mercury/connect", -1, "1", connectFinishTime - connectStartTime)
                                }
                            } else {
                                reportListener?.invoke("mercury/connect_not_network", -1, "1", connectFinishTime - connectStartTime)
                            }
                            lastErrorCode = -1
                            lastFailureTime = connectFinishTime
                        }
                    }
                    TunnelLogger.debug(this@SocketManager, "connection timeout triggered disconnect")
                    disconnect(false)
                    connectWithDns()
                }
                connectStartTime = System.currentTimeMillis()
                socketClient.connect(host, port) { result ->
                    connectFinishTime = System.currentTimeMillis()
                    // Success only reports 200. The connect timeout is cancelled by the ACTIVE
                    // status, not here.
                    if (result == Client.Result.SUCCESS) {
                        if (NetworkHelper.isEnabled()) {
                            reportListener?.invoke("mercury/connect_background", 200, "1", connectFinishTime - connectStartTime)
                        } else {
                            reportListener?.invoke("mercury/connect", 200, "1", connectFinishTime - connectStartTime)
                        }
                    } else if (result == Client.Result.FAIL) {
                        if (!connectAttempted) {
                            connectAttempted = true
                            if (lastErrorCode != -2 || (connectFinishTime - lastFailureTime) > Config.reportInterval()) {
                                if (NetworkHelper.isNetworkConnected()) {
                                    if (NetworkHelper.isEnabled()) {
                                        reportListener?.invoke("mercury/connect_background", -2, "1", connectFinishTime - connectStartTime)
                                    } else {
                                        reportListener?.invoke("mercury/connect", -2, "1", connectFinishTime - connectStartTime)
                                    }
                                } else {
                                    reportListener?.invoke("mercury/connect_not_network", -2, "1", connectFinishTime - connectStartTime)
                                }
                                lastErrorCode = -2
                                lastFailureTime = connectFinishTime
                            }
                        }
                    }
                }
            }

        }
    }

    /**
     * Runs on the scheduler scope; the flag is passed straight to the client.
     */
    fun disconnect(disconnectByApp: Boolean) {
        NettyScheduler.scope.launch {
            socketClient.disconnect(disconnectByApp)
        }
    }

    /**
     * Detaches the listeners, stops all jobs and disconnects with true. With keepLog set, the log,
     * report and text listeners survive.
     */
    fun release(keepLog: Boolean) {
        socketClient.setMessageListener(null)
        socketClient.setStatusListener(null)
        socketClient.setErrorListener(null)
        tunnelStatusListener = null
        accessMessageListener = null
        NetworkReceiver.removeListener(this@SocketManager.toString())
        if (!keepLog) {
            logListener = null
            reportListener = null
            socketClient.setTextListener(null)
        }
        cancelPendingJobs()
        reportJob.cancel(CancellationException("report job canceled due to release"))
        disconnect(true)
    }

    /**
     * Queued acks are piggybacked on every outgoing send: medium and low-level ids go out as two
     * separate ack packets.
     */
    fun sendMessage(accessMessage: AccessMessage) {
        NettyScheduler.scope.launch {
            socketClient.send(accessMessage, SendMessageCallback)
        }
        if (messageQueue.getEntries().size > 0) {
            encodeAndSend(messageQueue.getEntries().toTypedArray())
            messageQueue.clearEntries()
        }
        if (messageQueue.getRecent().size > 0) {
            encodeAndSend(messageQueue.getRecent().toTypedArray())
            messageQueue.clearRecent()
        }
    }

    /**
     * Cancels and nulls the four timer jobs; reportJob is left running.
     */
    fun cancelPendingJobs() {
        connectTimeoutJob?.run {
            TunnelLogger.debug(this@SocketManager, "connection timeout cancel due to fast connect")
            cancel(CancellationException("connection timeout cancel due to fast connect"))
            connectTimeoutJob = null
        }
        handshakeTimeoutJob?.run {
            TunnelLogger.debug(this@SocketManager, "handshake timeout cancel due to fast connect")
            cancel(CancellationException("handshake timeout cancel due to fast connect"))
            handshakeTimeoutJob = null
        }
        heartBeatJob?.run {
            TunnelLogger.debug(this@SocketManager, "heart beat cancel due to fast connect")
            cancel(CancellationException("heart beat cancel due to fast connect"))
            heartBeatJob = null
        }
        heartBeatTimeoutJob?.run {
            TunnelLogger.debug(this@SocketManager, "heart beat timeout cancel due to fast connect")
            cancel(CancellationException("heart beat timeout cancel due to fast connect"))
            heartBeatTimeoutJob = null
        }
    }

    /**
     * Combines the room type name with the default toString after its last dot, which is the
     * simple class name plus the identity hash.
     */
    override fun toString(): String {
        return "${NetworkHelper.getRoomTypeName(socketType)}-${super.toString().run {
            substring(lastIndexOf(".") + 1)
        }}"
    }

    /**
     * Send results are ignored for ack packets.
     */
    private object SendPayloadCallback : (Boolean) -> Unit {
        override fun invoke(success: Boolean) {}
    }

    /**
     * Send results are ignored for regular messages.
     */
    private object SendMessageCallback : (Boolean) -> Unit {
        override fun invoke(success: Boolean) {}
    }

    companion object

}
