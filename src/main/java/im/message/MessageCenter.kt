/*
 * Central hub for instant-messaging events. Inbound events are handed to a single replaceable
 * MessageListener, attachment progress goes to every registered AttachProgressListener, and
 * outbound sends are routed by ChannelType to MercuryChannel or NimChannelService. The listener
 * slot and the progress list are shared state on this singleton. While no listener is set, the
 * safe calls drop inbound events silently. Most dispatch methods also log through HermesLogger.
 */
package im.message

import app.chat.session.SessionInfo2
import app.log2.HermesLogger
import app.message3.MercuryChannel
import app.util.PerfMonitor
import callback2.ValueCallback2
import chat.bridge.NimChannelService
import com.bx.calmelor.trace.core.AppMethodBeat
import com.velvatra.imservice.IMessage
import connstate.ChannelNim
import connstate.ChannelSocket
import connstate.ChannelType
import java.io.Serializable
import java.util.concurrent.CopyOnWriteArrayList

object MessageCenter {
    // Callers reach this object as MessageCenter.instance.
    val instance: MessageCenter get() = this


    /**
     * Synchronized on this object, so concurrent progress dispatches are delivered one at a time.
     * The copy-on-write list is iterated over a snapshot, so a listener added or removed during a
     * callback only takes effect on the next dispatch.
     */
    @Synchronized
    fun dispatchAttachProgress(channelType: ChannelType, msgid: String, percent: Double, updateTime: Long) {
        AppMethodBeat.i(15136);
        HermesLogger.info("MessageCenter", "dispatchAttachProgress channelType=$channelType msgid=$msgid,percent=$percent");
        for (listener in listeners) {
            listener.onAttachProgress(msgid, percent, updateTime);
        }
        AppMethodBeat.o(15136);
    }


    var listener: MessageListener? = null
    /**
     * Created on first access. Callers add and remove entries directly, and a listener added twice
     * is called twice per update.
     */
    val listeners: CopyOnWriteArrayList<AttachProgressListener> by lazy {
        CopyOnWriteArrayList<AttachProgressListener>()
    }
    fun dispatchMessageUpdate(sessionId: String, msgId: String, msgType: String?) {
        AppMethodBeat.i(15141);
        MessageCenter.listener?.onSessionMessageUpdate(sessionId, msgId, msgType)
        AppMethodBeat.o(15141);
    }
    fun dispatchReadReceipt(channelType: ChannelType, sessionId: String, op: Int, readTime: Long) {
        AppMethodBeat.i(15132);
        HermesLogger.info("MessageCenter", "收到已读回执 channelType=$channelType sessionId=$sessionId op=$op readTime=$readTime")
        MessageCenter.listener?.onReadReceipt(channelType, sessionId, op, readTime)
        AppMethodBeat.o(15132);
    }

    fun dispatchMessage(msgWrapper: SessionInfo2) {
        AppMethodBeat.i(15130);
        val clientMsgId: String? = msgWrapper.messageInstant.clientMsgId;
        val channelType = msgWrapper.channelType;
        PerfMonitor.startScene(clientMsgId, PerfMonitor.receiveMessage);
        // The listener gets the message before the sender check below, so a message with an empty
        // fromAccId is still delivered and is also reported.
        MessageCenter.listener?.onMessageReceived(msgWrapper)

        HermesLogger.info("MessageCenter", "msg content channelType=$channelType msgId=$clientMsgId");

        if (msgWrapper.messageInstant.fromAccId.isNullOrEmpty()) {
            HermesLogger.reportEvent("MessageCenter", "msg_sessionId_error", "收到的消息sessionId为空", "msgId=$clientMsgId channelType=$channelType")
        }
        AppMethodBeat.o(15130);
    }

    fun dispatchMessageStatus(channelType: ChannelType, sessionId: String, msgId: String, status: Boolean, updateTime: Long?) {
        AppMethodBeat.i(15131);
        MessageCenter.listener?.onMessageStatusChanged(channelType, sessionId, msgId, status, updateTime)
        HermesLogger.info("MessageCenter", "发送消息状态变更 channelType=$channelType sessionId=$sessionId msgId=$msgId status=$status updateTime=$updateTime");
        AppMethodBeat.o(15131);
    }

    fun dispatchSessionClear(sessionId: String?, channelType: ChannelType) {
        AppMethodBeat.i(15140);
        // The ack always goes through MercuryChannel, with channelType passed along, whatever
        // channel the session uses.
        MercuryChannel.sendClientReceiveAck(sessionId, channelType);
        AppMethodBeat.o(15140);
    }

    fun sendMessage(channelType: ChannelType, message: IMessage, sessionId: String?, callback: ValueCallback2<Boolean>?) {
        AppMethodBeat.i(15133);
        // Only ChannelSocket and ChannelNim are handled. Any other type sends nothing and never
        // invokes callback.
        if (channelType == ChannelSocket) {
            MercuryChannel.sendMessage(message, sessionId, callback);
        } else if (channelType == ChannelNim) {
            NimChannelService.sendMessage(message, sessionId, callback);
        }
        AppMethodBeat.o(15133);
    }

    fun sendCustomMessage(message: Serializable) {
        AppMethodBeat.i(15135);
        MercuryChannel.sendPacket(message);
        AppMethodBeat.o(15135);
    }

    /**
     * 设置消息回调处理
     */
    fun setMessageListener(messageListener: MessageListener?) {
        listener = messageListener
    }
}
