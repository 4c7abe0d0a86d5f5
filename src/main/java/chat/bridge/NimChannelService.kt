/*
 * Sends IMessage objects through the NIM MsgService. sendMessage converts the message, checks the
 * size of its remote extension, and records the NIM uuid against the local message id. It then
 * reports the result through the optional callback. On a failure, an exception or a thrown error,
 * it also dispatches a false status through MessageCenter and logs an event, while success only
 * calls the callback. getDbMsgId and removeMsgId read and drop entries in a lazily created plain
 * map that is shared by all callers. sendWrapper and sendText just forward to MessageCenter and
 * NotificationCenter.
 */
package chat.bridge

import app.chat.session.SessionInfo2
import app.log2.HermesLogger
import app.util.MessageSizeChecker
import callback2.ValueCallback2
import com.bx.calmelor.trace.core.AppMethodBeat
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.RequestCallback
import com.netease.nimlib.sdk.msg.MsgService
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum
import com.netease.nimlib.sdk.msg.model.IMMessage
import com.velvatra.imservice.IMessage
import connstate.ChannelNim
import connstate.StateHolder
import im.message.MessageCenter
import notification2.NotificationCenter

/**
 * @desc
 *  网易IM
 */
internal object NimChannelService : StateHolder() {
    // Callers reach this object as NimChannelService.instance.
    val instance: NimChannelService get() = this

    /**
     * IM本地数据库消息ID与在线消息ID缓存
     */
    private val msgIdMapLazy: Lazy<MutableMap<String, String>> = lazy { mutableMapOf() }

    /**
     * Only image messages are recorded, so getDbMsgId returns null for any other type. A repeated
     * uuid overwrites the earlier id.
     */
    private fun recordDbMsgId(imMessage: IMMessage, dbMsgId: String) {
        AppMethodBeat.i(15196)
        if (imMessage.msgType == MsgTypeEnum.image) {
            getMsgIdMap()[imMessage.uuid] = dbMsgId
        }
        AppMethodBeat.o(15196)
    }

    /**
     * @desc 根据网易uuid获取hermes本地库msgId
     * @param uuid 网易uuid
     */
    fun getDbMsgId(uuid: String?): String? {
        AppMethodBeat.i(15197)
        // A null uuid returns null without creating or touching the map.
        val dbMsgId = uuid?.let { getMsgIdMap()[it] }
        AppMethodBeat.o(15197)
        return dbMsgId
    }

    private fun getMsgIdMap(): MutableMap<String, String> {
        AppMethodBeat.i(15190)
        // The first access from any method creates the empty map.
        val value = msgIdMapLazy.value
        AppMethodBeat.o(15190)
        return value
    }

    fun sendWrapper(wrapper: SessionInfo2) {
        AppMethodBeat.i(15191)
        MessageCenter.instance.dispatchMessage(wrapper)
        AppMethodBeat.o(15191)
    }

    fun sendText(content: String) {
        AppMethodBeat.i(15192)
        NotificationCenter.post(content)
        AppMethodBeat.o(15192)
    }

    /**
     * @desc 根据网易uuid移除map中hermesId
     * @param uuid 网易消息uuid
     */
    fun removeMsgId(uuid: String?) {
        AppMethodBeat.i(15198)
        val msgIdMap = getMsgIdMap()
        // A null or unknown uuid leaves the map unchanged.
        uuid?.let { msgIdMap.remove(it) }
        AppMethodBeat.o(15198)
    }

    fun sendMessage(message: IMessage, hmSessionId: String?, callback: ValueCallback2<Boolean>?) {
        AppMethodBeat.i(15193)
        try {
            val nimMessage: IMMessage = MessageConverter.toNimMessage(message, hmSessionId)
            // A remote extension over the checker's limit throws here, and the catch below runs
            // the same failure path as a send error.
            if (!nimMessage.let { MessageSizeChecker.isMapWithinSizeLimit(it.remoteExtension) }) {
                throw Exception("Maximum length 2048 bytes")
            }
            // 保存网易uuid与hermes库消息id关系
            recordDbMsgId(nimMessage, message.uuid)
            // The mapping is written before sending and is not removed if the send fails; only
            // removeMsgId drops it.
            val msgService = NIMClient.getService(MsgService::class.java)
            msgService.sendMessage(nimMessage, false)
                .setCallback(object : RequestCallback<Void?> {
                    override fun onSuccess(param: Void?) {
                        AppMethodBeat.i(15176)
                        // Success reports true to the caller but dispatches no status update.
                        callback?.onSuccess(true)
                        AppMethodBeat.o(15176)
                    }

                    override fun onFailed(code: Int) {
                        AppMethodBeat.i(15178)
                        // The failure code is carried only in the Throwable message, so code 408
                        // becomes "Nim Failed:408".
                        callback?.onFailure(Throwable("Nim Failed:$code"))
                        updateMessageStatus(message, false)
                        HermesLogger.reportEvent(
                            "NimChannelService",
                            "NimSendMsgError",
                            "fail code",
                            "send msg fail msgId=${message.uuid} code=$code"
                        )
                        AppMethodBeat.o(15178)
                    }

                    override fun onException(exception: Throwable?) {
                        AppMethodBeat.i(15180)
                        // The exception is passed on as is, even when it is null.
                        callback?.onFailure(exception)
                        updateMessageStatus(message, false)
                        HermesLogger.reportEvent(
                            "NimChannelService",
                            "NimSendMsgError",
                            "fail exception",
                            "send msg fail msgId=${message.uuid} exception=${exception?.message}"
                        )
                        AppMethodBeat.o(15180)
                    }
                })
        } catch (e: Exception) {
            // Catches errors from conversion, the size check and setting up the send, and reports
            // the same exception to the callback.
            e.printStackTrace()
            callback?.onFailure(e)
            updateMessageStatus(message, false)
            HermesLogger.reportEvent(
                "NimChannelService",
                "NimSendMsgError",
                "send error",
                "sendMessage Error:${e.message}"
            )
        }
        AppMethodBeat.o(15193)
    }

    private fun updateMessageStatus(message: IMessage, status: Boolean) {
        AppMethodBeat.i(15194)
        // The status is tagged with ChannelNim and keyed by the message's sessionId, uuid and
        // time; every call shown here passes false.
        MessageCenter.instance.dispatchMessageStatus(
            ChannelNim,
            message.sessionId,
            message.uuid,
            status,
            message.time
        )
        AppMethodBeat.o(15194)
    }
}
