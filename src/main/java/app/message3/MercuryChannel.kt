/*
 * Bridges the Mercury tunnel and the app's message center, for both incoming and outgoing traffic.
 * Tunnel status changes become connection states. Incoming packets are routed by command to
 * handlers that parse JSON bodies with Gson and forward results to MessageCenter. Outgoing
 * messages are either put straight into PendingMessageQueue or, for media, uploaded first and
 * queued once the remote URL is known. PendingMessageQueue is the state that links both
 * directions: sends enqueue into it, and server acks complete its entries and can supply their
 * session id.
 */
package app.message3

import androidx.annotation.WorkerThread
import message.MercuryMessage
import com.google.gson.reflect.TypeToken
import com.velvatra.environment.EnvironmentService
import com.velvatra.fileupload.repository.model.UploadResult
import com.velvatra.hermes.channel.attachment.AudioAttachment
import com.velvatra.hermes.channel.attachment.FileAttachment
import com.velvatra.hermes.channel.attachment.ImageAttachment
import com.velvatra.hermes.channel.attachment.VideoAttachment
import com.velvatra.hermes.channel.repository.model.ClientReceiveAck
import com.velvatra.hermes.channel.repository.model.OfflineSessionSync
import com.velvatra.hermes.channel.repository.model.OfflineSessionSyncRequest
import com.velvatra.hermes.channel.repository.model.Response
import com.velvatra.hermes.channel.repository.model.ServerReceipt
import com.velvatra.hermes.channel.repository.model.ServerReceiveAck
import com.velvatra.hermes.comm.consts.HermesException
import com.velvatra.imservice.IMessage
import com.velvatra.imservice.constant.MsgTypeEnum
import com.velvatra.mercury.library.tunnel.model.TunnelStatus
import com.velvatra.platform.mercury.common.global.CommandEnum
import app.log2.HermesLogger
import app.util.GsonHelper
import app.util.PerfMonitor
import app.util.UriPathResolver
import app.chat.session.SessionInfo2
import callback2.KeyedCallback
import callback2.ValueCallback2
import connstate.ChannelSocket
import connstate.ChannelType
import connstate.ClosedState
import connstate.ErrorState
import connstate.IdleState
import connstate.OnlineState
import connstate.StandbyState
import connstate.StateHolder
import im.clientid.TimeSync
import im.message.MessageCenter
import mercury.packet.PacketFactory
import tunnel.TunnelManager
import network.NetworkHelper
import protocol.AccessMessage
import logging.Logger2
import upload.AttachUploader
import upload.UploadCallback
import chatroom.ChatRoomListener
import java.io.File
import java.io.Serializable
import java.util.concurrent.ConcurrentHashMap

/**
 * Singleton connection-state holder; every state change made here goes through the inherited
 * setState.
 */
internal object MercuryChannel : StateHolder() {
    /**
     * Only four statuses map to a state; any other status yields null and leaves the current state
     * as it is. A DISCONNECT becomes ErrorState(0) while the device still has a network
     * connection, and ClosedState when it does not.
     */
    fun onTunnelStatusChanged(tunnelStatus: TunnelStatus) {
        val state = when (tunnelStatus) {
            TunnelStatus.IDLE -> IdleState
            TunnelStatus.CONNECTED -> StandbyState
            TunnelStatus.HANDSHAKE_SUCCESS -> OnlineState
            TunnelStatus.DISCONNECT -> {
                if (NetworkHelper.isNetworkConnected()) {
                    ErrorState(0)
                } else {
                    ClosedState
                }
            }
            else -> null
        }
        state?.let {
            setState(it)
        }
    }

    /**
     * Commands not matched here are dropped silently, with no log.
     */
    fun dispatchMessage(mercuryMessage: MercuryMessage) {
        when (mercuryMessage.command) {
            CommandEnum.SERVER_IM_P2P.command -> {
                handleP2PMessage(mercuryMessage)
            }
            CommandEnum.SERVER_IM_RECEIVE_ACK.command -> {
                handleReceiveAck(mercuryMessage)
            }
            CommandEnum.SERVER_IM_RECEIPT.command -> {
                handleReceiptMessage(mercuryMessage)
            }
            CommandEnum.SERVER_YUNXIN_CONFIG.command -> {
                handleYunxinConfig(mercuryMessage)
            }
        }
    }

    /**
     * A message that cannot be mapped, or that maps with a null or empty sessionId, is logged and
     * never reaches MessageCenter.
     */
    private fun handleP2PMessage(message: MercuryMessage) {
        val msg = MessageMapping.fromMercuryMessage(message)
        if (msg != null) {
            val sessionId = msg.sessionId
            if (sessionId.isNullOrEmpty()) {
                HermesLogger.error("MercuryChannel", "Mercury receive Message sessionId=null msgId=${msg.clientMsgId}")
                return
            }
            MessageCenter.instance.dispatchMessage(SessionInfo2(msg.sessionId, ChannelSocket, msg, msg.sessionType))
        } else {
            HermesLogger.error("MercuryChannel", "Mercury Message Format Exception")
        }
    }

    private class ReceiveAckTypeToken : TypeToken<ServerReceiveAck>()
    /**
     * A packet with no body returns without logging. Otherwise the ack completes the pending entry
     * for its clientMsgId before any status is dispatched to MessageCenter.
     */
    private fun handleReceiveAck(message: MercuryMessage) {
        val ackData = message.body?.let { String(it) } ?: return
        HermesLogger.info("MercuryChannel", "ackData=$ackData")
        val msgAck = GsonHelper.fromJsonWithType(ackData, ReceiveAckTypeToken())
        if (msgAck != null) {
            val clientMsgId = msgAck.clientMsgId
            if (clientMsgId != null) {
                PendingMessageQueue.complete(clientMsgId, msgAck.isSendSuccess(), msgAck.msg)
                if (msgAck.sessionId.isNullOrEmpty().not()) {
                    MessageCenter.instance.dispatchMessageStatus(
                        ChannelSocket,
                        msgAck.sessionId,
                        clientMsgId,
                        msgAck.isSendSuccess(),
                        msgAck.sendTime
                    )
                } else {
                    // fall back to the session the message was queued under
                    val pendingSessionId = PendingMessageQueue.getSessionId(msgAck.clientMsgId)
                    if (pendingSessionId != null) {
                        MessageCenter.instance.dispatchMessageStatus(
                            ChannelSocket,
                            pendingSessionId,
                            clientMsgId,
                            msgAck.isSendSuccess(),
                            msgAck.sendTime
                        )
                    } else {
                        HermesLogger.error("MercuryChannel", "onSendMessageCallback ClientMsgId Empty:$ackData")
                    }
                }
            } else {
                HermesLogger.error("MercuryChannel", "onSendMessageCallback ClientMsgId Empty:$ackData")
            }
        } else {
            HermesLogger.error("MercuryChannel", "onSendMessageCallback Json format Error:$ackData")
        }
    }

    private class ReceiptTypeToken : TypeToken<ServerReceipt>()
    /**
     * Unlike the ack handler, this one ignores JSON that fails to parse, and a receipt without a
     * sessionId, without logging either.
     */
    private fun handleReceiptMessage(message: MercuryMessage) {
        val ackData = message.body?.let { String(it) } ?: return
        HermesLogger.info("MercuryChannel", "ackData=$ackData")
        val msgAck = GsonHelper.fromJsonWithType(ackData, ReceiptTypeToken())
        if (msgAck != null) {
            val sessionId = msgAck.sessionId
            if (sessionId.isNullOrEmpty().not()) {
                MessageCenter.instance.dispatchReadReceipt(
                    ChannelSocket,
                    sessionId,
                    msgAck.op,
                    msgAck.readTime
                )
            }
        }
    }

    /**
     * Built lazily once, so every use of configMessage, including its hashCode as a map key,
     * refers to this single instance.
     */
    private val configMessage by lazy {
        AccessMessage().apply {
            magic = 245
            command = CommandEnum.CLIENT_YUNXIN_CONFIG.command
            version = 4
            headers = ArrayList()
            body = ByteArray(0)
        }
    }

    // pending config requests keyed by the config packet's hash code
    private val pendingRequests = ConcurrentHashMap<Int, Pair<ChatRoomListener, Function2<Boolean, String?, Unit>>>()
    /**
     * remove() means a given entry is answered at most once; a config response with no matching
     * entry does nothing. The listener is detached before the completion runs with true and the
     * body as text, or null when the body is absent.
     */
    private fun handleYunxinConfig(message: MercuryMessage) {
        val pair = pendingRequests.remove(configMessage.hashCode())
        if (pair != null) {
            pair.first.removeListener()
            pair.second(true, message.body?.let { String(it) })
        }
    }

    /**
     * The upload type code comes from the attachment class: image 1, video 2, audio 3. A non-file
     * attachment, or none at all, throws IllegalArgumentException before the callback is touched.
     */
    private fun uploadAttachment(
        message: IMessage,
        hmSI: String?,
        callback: ValueCallback2<Boolean>?
    ) {
        val attachment = (message.attachment as? FileAttachment)
        val hmpath = attachment?.hmpath
        val uri = attachment?.fileUri
        val uploadType = when (attachment) {
            is ImageAttachment -> 1
            is AudioAttachment -> 3
            is VideoAttachment -> 2
            else -> {
                throw IllegalArgumentException("unsupported attachment!")
            }
        }
        // A non-empty hmpath is used as is. Otherwise the path is resolved from fileUri, and it is
        // null when there is no URI either.
        val filePath = if (hmpath.isNullOrEmpty()) {
            if (uri != null) {
                UriPathResolver.getFilePath(EnvironmentService.getInstance().context, uri)
            } else {
                null
            }
        } else {
            hmpath
        }
        if (filePath.isNullOrEmpty()) {
            callback?.onFailure(Throwable("Upload Error：file path is null"))
            return
        }
        val file = File(filePath)
        // The file length is read once here and reported with every progress update.
        val length = file.length()
        val innerCallback = object : UploadCallback {
            // A null result counts as a failure.
            override fun onSuccess(result: UploadResult?) {
                if (result != null) {
                    // Reaching this line means attachment matched one of the three media classes,
                    // since every other value threw above.
                    attachment.hmurl = result.url
                    message.attachment = attachment
                    // The updated attachment JSON is dispatched as a message update before the
                    // message is queued, so the queued message already carries the remote URL in
                    // hmurl.
                    MessageCenter.instance.dispatchMessageUpdate(
                        message.sessionId,
                        message.dbMsgId,
                        message.attachment.toJson(false)
                    )
                    PendingMessageQueue.enqueue(message, hmSI, callback)
                } else {
                    callback?.onFailure(Throwable("Upload Error"))
                    notifyUploadFinished(false)
                }
            }

            // Upload errors go to the caller's callback and also mark the message failed in
            // MessageCenter.
            override fun onError(e: Throwable) {
                e.printStackTrace()
                Logger2.error("Upload Error: $e")
                callback?.onFailure(e)
                notifyUploadFinished(false)
            }

            override fun progress(key: String?, percent: Double) {
                MessageCenter.instance.dispatchAttachProgress(
                    ChannelSocket,
                    message.uuid,
                    percent,
                    length
                )
            }

            // Uses message.uuid as the message id and message.time as the timestamp for the
            // failure status.
            private fun notifyUploadFinished(isSuccess: Boolean) {
                MessageCenter.instance.dispatchMessageStatus(
                    ChannelSocket,
                    message.sessionId,
                    message.uuid,
                    isSuccess,
                    message.time
                )
            }
        }
        // A URI takes precedence over hmpath even when both are set. For example, an attachment
        // with fileUri set and hmpath "/a.jpg" is uploaded from the URI.
        if (uri != null) {
            AttachUploader.uploadUri(uri, uploadType, innerCallback)
        } else if (hmpath.isNullOrEmpty().not()) {
            AttachUploader.uploadFile(File(hmpath), uploadType, innerCallback)
        } else {
            callback?.onFailure(Throwable("Upload Error：文件不存在"))
        }
    }

    /**
     * Does nothing for a null id. When serialization returns null, or when there is no socket
     * client, the ack is dropped without any callback or log.
     */
    fun sendClientReceiveAck(clientMsgId: String?, channelType: ChannelType) {
        // The ack body holds the message id, the channel's typeId and TimeSync's current time.
        if (clientMsgId != null) {
            val text = GsonHelper.toJson(
                ClientReceiveAck(
                    clientMsgId,
                    channelType.typeId,
                    TimeSync.instance.currentTime
                )
            )
            if (text != null) {
                TunnelManager.socketClient?.sendMessage(PacketFactory.buildReceiveAck(text.toByteArray()))
            }
        }
    }

    /**
     * Audio, video and image messages go through uploadAttachment. Text, location and custom
     * messages are queued directly, and any other type throws.
     */
    fun sendMessage(message: IMessage, hmSI: String?, callback: ValueCallback2<Boolean>?) {
        when (message.msgType) {
            MsgTypeEnum.audio,
            MsgTypeEnum.video,
            MsgTypeEnum.image -> {
                uploadAttachment(message, hmSI, callback)
            }
            MsgTypeEnum.text,
            MsgTypeEnum.location,
            MsgTypeEnum.custom -> {
                PendingMessageQueue.enqueue(message, hmSI, callback)
            }
            else -> throw Exception("暂不支持")
        }
    }

    /**
     * Any Serializable is sent as a CLIENT_IM_RECEIPT packet whatever its content. Nothing is sent
     * if serialization returns null or no socket client exists.
     */
    fun sendPacket(message: Serializable) {
        val text = GsonHelper.toJson(message)
        if (text != null) {
            TunnelManager.socketClient?.let {
                it.sendMessage(buildReceiptPacket(text.toByteArray()))
            }
        }
    }

    /**
     * Uses the same magic, version and empty header list as configMessage, but carries the receipt
     * command and the given body.
     */
    private fun buildReceiptPacket(body: ByteArray): AccessMessage {
        val packet = AccessMessage()
        packet.magic = 245
        packet.command = CommandEnum.CLIENT_IM_RECEIPT.command
        packet.version = 4
        packet.headers = ArrayList()
        packet.body = body
        return packet
    }

    private class OfflineSyncResponseTypeToken : TypeToken<Response<OfflineSessionSync>>()
    /**
     * Records PerfMonitor steps keyed by syncTimestamp, one before sending and one when the reply
     * arrives, so the two can be matched.
     */
    @WorkerThread
    fun syncOfflineSession(
        request: OfflineSessionSyncRequest,
        accessToken: String,
        callback: KeyedCallback<OfflineSessionSyncRequest, OfflineSessionSync>
    ) {
        /**
         * Every path ends in exactly one callback call. Examples are "Gson Error" when the request
         * cannot be serialized, "Response Error" for a failed or empty reply, and "Empty Response"
         * when the reply does not parse.
         */
        val requestJson = GsonHelper.toJson(request)
        if (requestJson != null) {
            PerfMonitor.stepScene(request.syncTimestamp, PerfMonitor.channelStartSync)
            TunnelManager.sendRequest(requestJson.toByteArray(), accessToken) { success, body ->
                PerfMonitor.stepScene(request.syncTimestamp, PerfMonitor.channelRecSync)
                // Replies that parse but lack the success flag, the code "8000" or a non-null
                // result become a HermesException. It carries the response's success flag and
                // code, plus the request and response JSON.
                if (success && body != null && body.isNotEmpty()) {
                    val responseJson = String(body)
                    val response = GsonHelper.fromJsonWithType(
                        responseJson, OfflineSyncResponseTypeToken()
                    )
                    if (response != null) {
                        // "8000" is the server's success code
                        if (response.success && response.code == "8000" && response.result != null) {
                            callback.onSuccess(request, response.result!!)
                        } else {
                            callback.onFailure(
                                request,
                                HermesException(
                                    response.success,
                                    response.code,
                                    "syncOfflineSession request=$requestJson response=$responseJson"
                                )
                            )
                        }
                    } else {
                        callback.onFailure(request, Throwable("Empty Response"))
                    }
                } else {
                    callback.onFailure(request, Throwable("Response Error"))
                }
            }
        } else {
            callback.onFailure(request, Throwable("Gson Error"))
        }
    }
}
