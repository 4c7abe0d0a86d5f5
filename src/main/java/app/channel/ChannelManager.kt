/*
 * Chooses the transport for each outgoing IM message, Socket or Nim, and hands the message to
 * MessageCenter. The choice uses the caller's hermes flag, the Mercury connection state and the
 * NIM login status. sendMessage wraps the caller's callback in SendCallback. On success,
 * SendCallback finishes the perf scene and syncs sessions before the caller is told; on failure,
 * it logs the error and passes it straight on. The two StatusCode extensions feed the channel
 * choice, while dispatchMessage skips the choice for custom serializable payloads.
 */
package app.channel

import app.hub.ListenerHolder
import app.log2.HermesLogger
import app.message3.MercuryChannel
import app.util.PerfMonitor
import app.im2.SendCallback as ResultCallback
import callback2.ValueCallback2
import com.bx.calmelor.trace.core.AppMethodBeat
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.StatusCode
import com.velvatra.hermes.adapter.entity.HMMessage
import com.velvatra.imservice.IMessage
import connstate.ChannelNim
import connstate.ChannelSocket
import connstate.ChannelType
import im.message.MessageCenter
import java.io.Serializable

/**
 * 通道管理类（消息发送通道选择：Socket vs Nim）
 */
object ChannelManager {

    /**
     * Treats settled and in-progress login states alike, so a NIM client that is still connecting
     * or syncing is still chosen when Mercury is offline.
     */
    fun StatusCode.canUse(): Boolean {
        AppMethodBeat.i(8859)
        val usable = this == StatusCode.LOGINED ||
                this == StatusCode.CONNECTING ||
                this == StatusCode.LOGINING ||
                this == StatusCode.SYNCING
        AppMethodBeat.o(8859)
        return usable
    }

    /**
     * Only UNLOGIN and PWD_ERROR count as unusable, so a state such as CONNECTING fails both this
     * check and nothing else, which keeps the non-hermes branch on Nim.
     */
    fun StatusCode.noCanUse(): Boolean {
        AppMethodBeat.i(8860)
        val unusable = this == StatusCode.UNLOGIN ||
                this == StatusCode.PWD_ERROR
        AppMethodBeat.o(8860)
        return unusable
    }

    fun sendMessage(message: IMessage, hermes: Boolean, cb: ResultCallback<Void>?) {
        AppMethodBeat.i(8858)
        val nimStatus = NIMClient.getStatus()
        val mercury = MercuryChannel.getState()

        // 根据是否使用 Mercury、Mercury 状态和云信状态选择发送通道
        val type: ChannelType = if (hermes) {
            // Example: hermes true, Mercury offline, NIM LOGINED gives Nim; hermes true with
            // Mercury not offline gives Socket; hermes false gives Socket only when NIM is UNLOGIN
            // or PWD_ERROR and Mercury is online, otherwise Nim.
            if (mercury.isOffline) {
                if (nimStatus.canUse()) ChannelNim else ChannelSocket
            } else {
                ChannelSocket
            }
        } else {
            if (nimStatus.noCanUse() && mercury.isOnline) ChannelSocket else ChannelNim
        }

        // Only an HMMessage supplies a source, taken from its inner message's hmSI; every other
        // message is sent with a null source.
        var source: String? = null
        if (message is HMMessage) {
            source = message.message.hmSI
        }
        // Steps the perf scene keyed by the db message id; onSendSuccess finishes a scene under
        // the same id.
        PerfMonitor.stepScene(message.getDbMsgId(), PerfMonitor.channelSend)
        MessageCenter.sendMessage(type, message, source, SendCallback(message, cb))
        HermesLogger.info("ChannelManager", "send msg id=${message.getUuid()} time=${message.getTime()} channelType=$type useMercury=$hermes nimStatus=${nimStatus.name} hermesState=$mercury")
        AppMethodBeat.o(8858)
    }

    /**
     * Custom payloads skip the channel choice and the SendCallback wrapper, and no callback is
     * passed to MessageCenter.
     */
    fun dispatchMessage(message: Serializable) {
        AppMethodBeat.i(8861)
        MessageCenter.sendCustomMessage(message)
        AppMethodBeat.o(8861)
    }

    /**
     * Adapts MessageCenter's Boolean result callback to the caller's ResultCallback, which may be
     * null, in which case results are only logged or synced.
     */
    class SendCallback(private val msg: IMessage, private val cb: ResultCallback<Void>?) : ValueCallback2<Boolean> {

        override fun onSuccess(success: Boolean) {
            AppMethodBeat.i(8816)
            // The Boolean is forwarded unchecked, so a false value still takes the success path.
            onSendSuccess(success)
            AppMethodBeat.o(8816)
        }

        override fun onFailure(error: Throwable?) {
            AppMethodBeat.i(8817)
            // The failure path neither finishes the perf scene nor syncs sessions; a null error is
            // passed to onException as it is.
            HermesLogger.info("ChannelManager", "send msg error msgId=${msg.getUuid()} time=${msg.getTime()},error=${error?.message}")
            cb?.onException(error)
            AppMethodBeat.o(8817)
        }


        /**
         * 消息发送成功：记录耗时，同步会话后再回调发送成功
         * @param success
         */
        fun onSendSuccess(success: Boolean) {
            AppMethodBeat.i(8815)
            PerfMonitor.finishScene(msg.getDbMsgId(), PerfMonitor.channelStartSync)
            //发出去的同步到对话
            ListenerHolder.session?.store?.sessionManager?.syncSessions(msg.getTime(), true)

            // The caller receives null because its callback is typed Void, so the Boolean from the
            // channel is not passed on.
            cb?.onSuccess(null)
            AppMethodBeat.o(8815)
        }
    }

    @JvmField
    val pendingMessages: List<Any> = ArrayList()
}
