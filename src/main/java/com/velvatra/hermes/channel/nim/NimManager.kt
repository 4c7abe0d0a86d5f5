/*
 * Bridges the NIM SDK's event streams into the app's own messaging layer. registerObservers
 * subscribes private observer objects to incoming messages, custom notifications, message status,
 * read receipts, attachment transfer progress and online status, and installs a custom attachment
 * parser. Incoming messages and notification text go to NimChannelService, while status, receipt
 * and progress events become MessageCenter dispatches tagged with ChannelNim. Each observer is a
 * singleton object reached through a lazy property, so the unregister calls pass the very
 * instances that were registered.
 */
package com.velvatra.hermes.channel.nim

import android.text.TextUtils
import app.chat.session.SessionInfo2
import app.log2.HermesLogger
import chat.bridge.MessageConverter
import chat.bridge.toHmAttachment
import chat.bridge.NimChannelService
import com.bx.calmelor.trace.core.AppMethodBeat
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.Observer
import com.netease.nimlib.sdk.StatusCode
import com.netease.nimlib.sdk.auth.AuthServiceObserver
import com.netease.nimlib.sdk.msg.MsgService
import com.netease.nimlib.sdk.msg.MsgServiceObserve
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.netease.nimlib.sdk.msg.model.AttachmentProgress
import com.netease.nimlib.sdk.msg.model.CustomNotification
import com.netease.nimlib.sdk.msg.model.IMMessage
import com.netease.nimlib.sdk.msg.model.MessageReceipt
import connstate.ChannelNim
import im.message.MessageCenter
import java.util.concurrent.ConcurrentHashMap

object NimManager {
    // Callers reach this object as NimManager.instance.
    val instance: NimManager get() = this


    /**
     * Wraps a raw attachment string so the SDK can hold it as a MsgAttachment; serialising it
     * returns exactly the string it was built from, which may be null.
     */
    private class TextAttachment(private val attach: String?) : MsgAttachment {

        override fun toJson(prettyPrint: Boolean): String? {
            return attach
        }
    }

    /**
     * Subscribes each observer and installs the attachment parser; the true flag on every observe
     * call means register. It is paired with unregisterObservers, which passes false with the same
     * objects.
     */
    fun registerObservers() {
        AppMethodBeat.i(15568)
        NIMClient.getService(MsgServiceObserve::class.java).observeReceiveMessage(messageObserver, true)
        NIMClient.getService(MsgServiceObserve::class.java).observeCustomNotification(customNotificationObserver, true)
        // Installs the parser below, so custom attachment strings arriving from the SDK become
        // TextAttachment objects that keep their raw payload.
        NIMClient.getService(MsgService::class.java).registerCustomAttachmentParser(parser)
        NIMClient.getService(MsgServiceObserve::class.java).observeMsgStatus(msgStatusObserver, true)
        NIMClient.getService(MsgServiceObserve::class.java).observeMessageReceipt(receiptObserver, true)
        NIMClient.getService(MsgServiceObserve::class.java).observeAttachmentProgress(attachmentProgressObserver, true)
        NIMClient.getService(AuthServiceObserver::class.java).observeOnlineStatus(onlineStatusObserver, true)
        AppMethodBeat.o(15568)
    }

    /**
     * Empties timestamps first, then removes each observer subscription by calling the same
     * observe methods with false.
     */
    fun unregisterObservers() {
        AppMethodBeat.i(15569)
        timestamps.clear()
        NIMClient.getService(AuthServiceObserver::class.java).observeOnlineStatus(onlineStatusObserver, false)
        NIMClient.getService(MsgServiceObserve::class.java).observeReceiveMessage(messageObserver, false)
        NIMClient.getService(MsgServiceObserve::class.java).observeCustomNotification(customNotificationObserver, false)
        NIMClient.getService(MsgServiceObserve::class.java).observeMsgStatus(msgStatusObserver, false)
        NIMClient.getService(MsgServiceObserve::class.java).observeMessageReceipt(receiptObserver, false)
        NIMClient.getService(MsgServiceObserve::class.java).observeAttachmentProgress(attachmentProgressObserver, false)
        AppMethodBeat.o(15569)
    }

    /**
     * A concurrent map from String keys to Long values, shared by the whole object and emptied by
     * unregisterObservers.
     */
    private val timestamps = ConcurrentHashMap<String, Long>()

    // region mercury
    private val messageObserver: Observer<List<IMMessage>> by lazy { MessageObserver }

    /**
     * Receives batches of incoming messages and forwards each P2P or Team message to
     * NimChannelService.
     */
    private object MessageObserver : Observer<List<IMMessage>> {

        override fun onEvent(t: List<IMMessage>?) {
            AppMethodBeat.i(15383)
            onMessages(t)
            AppMethodBeat.o(15383)
        }

        /**
         * A null or empty batch ends at once. Each entry is then checked on its own: null entries
         * and session types other than P2P and Team hit return@forEach, which moves to the next
         * item rather than leaving the method, so one bad entry never stops the rest of the batch.
         */
        private fun onMessages(list: List<IMMessage>?) {
            AppMethodBeat.i(15384)
            if (list == null || list.isEmpty()) {
                AppMethodBeat.o(15384)
                return
            }
            list.forEach {
                if (it == null) return@forEach
                if (it.sessionType != SessionTypeEnum.P2P
                        && it.sessionType != SessionTypeEnum.Team) {
                    return@forEach
                }

                val sessionType = it.sessionType.value
                // Converts the SDK message into the app's message form; its sessionId decides
                // where the message is routed next.
                val messageInstant = MessageConverter.toMessageInstant(it)
                HermesLogger.info("NimManager", "云信 msg coming msgId=${messageInstant.clientMsgId} it.sessionType=$sessionType content=${messageInstant.content}")
                // A message with no session id cannot be routed, so it is logged as an error and
                // skipped while the loop goes on.
                if (messageInstant.sessionId.isNullOrEmpty()) {
                    HermesLogger.error("MercuryChannel", "nim receive Message sessionId=null msgId=${messageInstant.clientMsgId}")
                    return@forEach
                }
                // Combines the session id, the ChannelNim channel, the converted message and the
                // SDK's numeric session type value, then hands the bundle to the channel service.
                val sessionInfo = SessionInfo2(messageInstant.sessionId, ChannelNim, messageInstant, sessionType)
                NimChannelService.instance.sendWrapper(sessionInfo)
            }
            AppMethodBeat.o(15384)
        }
    }

    // endregion

    // region message

    private val customNotificationObserver: Observer<CustomNotification> by lazy { CustomNotificationObserver }

    /**
     * Forwards the text content of custom notifications to NimChannelService.
     */
    private object CustomNotificationObserver : Observer<CustomNotification> {

        override fun onEvent(t: CustomNotification?) {
            AppMethodBeat.i(15367)
            onCustomNotification(t!!)
            AppMethodBeat.o(15367)
        }

        /**
         * Null or empty content is dropped without logging; any other content is logged and sent
         * on as text, unchanged.
         */
        fun onCustomNotification(notification: CustomNotification) {
            AppMethodBeat.i(15368)
            val content = notification.content
            if (content.isNullOrEmpty()) {
                AppMethodBeat.o(15368)
                return
            }
            HermesLogger.info("NimManager", "云信 onCustomNotifyEvent: content=$content")
            NimChannelService.instance.sendText(content)
            AppMethodBeat.o(15368)
        }

    }

    // region online status
    private val onlineStatusObserver by lazy { OnlineStatusObserver }

    /**
     * Reacts to login status changes by logging the numeric status value; nothing else is done
     * with it here.
     */
    private object OnlineStatusObserver : Observer<StatusCode> {

        override fun onEvent(t: StatusCode?) {
            AppMethodBeat.i(15508)
            onStatus(t!!)
            AppMethodBeat.o(15508)
        }

        private fun onStatus(code: StatusCode) {
            AppMethodBeat.i(15510)
            HermesLogger.info("NimManager", "im status code=" + code.value)
            AppMethodBeat.o(15510)
        }
    }

    // endregion

    // region custom attachment

    private val parser: MsgAttachmentParser by lazy {
        // Builds a TextAttachment around the raw string; a null or empty string gives null, so
        // such messages carry no attachment object.
        object : MsgAttachmentParser {

            override fun parse(attach: String?): MsgAttachment? {
                AppMethodBeat.i(15545)
                if (attach.isNullOrEmpty()) {
                    AppMethodBeat.o(15545)
                    return null
                }
                val attachment = TextAttachment(attach)
                AppMethodBeat.o(15545)
                return attachment
            }

        }
    }

    // endregion

    // region msg status

    private val msgStatusObserver: Observer<IMMessage> by lazy { MsgStatusObserver }

    /**
     * Turns SDK message status changes into MessageCenter updates.
     */
    private object MsgStatusObserver : Observer<IMMessage> {

        override fun onEvent(t: IMMessage?) {
            AppMethodBeat.i(15500)
            onMessageStatus(t)
            AppMethodBeat.o(15500)
        }

        /**
         * Messages that are null, lack a uuid, or belong to a session type other than P2P or Team
         * are ignored. For image, audio and video messages the attachment is converted first and
         * dispatched as an update only when conversion returns non-null, so attachment details go
         * out before the status. Then success or fail becomes a status dispatch with true or false
         * and the message time; any other status sends nothing further.
         */
        fun onMessageStatus(message: IMMessage?) {
            AppMethodBeat.i(15501)
            if (message == null || TextUtils.isEmpty(message.uuid)) {
                AppMethodBeat.o(15501)
                return
            }

            if (message.sessionType != SessionTypeEnum.P2P
                    && message.sessionType != SessionTypeEnum.Team) {
                AppMethodBeat.o(15501)
                return
            }

            val status = message.status
            val sessionId = message.sessionId
            // This id keys both the attachment update and the status dispatch below.
            val clientMsgId = MessageConverter.getClientMsgId(message)
            HermesLogger.info("NimManager", "云信状态变化 sessionId=$sessionId,msgId=$clientMsgId,status=$status fromAccount=${message.fromAccount},attachStatus=${message.attachStatus}")
            when (message.msgType) {
                MsgTypeEnum.image, MsgTypeEnum.audio, MsgTypeEnum.video -> {
                    message.attachment?.let {
                        val attachment = toHmAttachment(it)
                        if (attachment != null) {
                            MessageCenter.instance.dispatchMessageUpdate(message.sessionId, clientMsgId, attachment)
                        }
                    }
                }
                else -> {}
            }
            if (status == MsgStatusEnum.success) {
                MessageCenter.instance.dispatchMessageStatus(ChannelNim, message.sessionId, clientMsgId, true, message.time)
            } else if (status == MsgStatusEnum.fail) {
                MessageCenter.instance.dispatchMessageStatus(ChannelNim, message.sessionId, clientMsgId, false, message.time)
            }
            AppMethodBeat.o(15501)
        }

    }

    // endregion

    // region read

    private val receiptObserver: Observer<List<MessageReceipt>> by lazy { ReceiptObserver }

    /**
     * Converts read receipts into read-receipt dispatches.
     */
    private object ReceiptObserver : Observer<List<MessageReceipt>> {

        override fun onEvent(t: List<MessageReceipt>?) {
            AppMethodBeat.i(15480)
            onReceipts(t!!)
            AppMethodBeat.o(15480)
        }

        fun onReceipts(list: List<MessageReceipt>) {
            AppMethodBeat.i(15482)

            // Receipts without a session id are skipped; for the rest the session id is passed as
            // the user id, together with 0 and the receipt time.
            for (receipt in list) {
                val sessionId = receipt.sessionId
                if (sessionId != null) {
                    val userId = sessionId

                    HermesLogger.info("NimManager", "receipt time=${receipt.time}")
                    MessageCenter.instance.dispatchReadReceipt(ChannelNim, userId, 0, receipt.time)
                }
            }
            AppMethodBeat.o(15482)
        }
    }

    // endregion

    // region attachment progress

    private val attachmentProgressObserver: Observer<AttachmentProgress> by lazy { AttachmentProgressObserver }

    /**
     * Reports attachment transfer progress as a fraction of the total size.
     */
    private object AttachmentProgressObserver : Observer<AttachmentProgress> {

        override fun onEvent(t: AttachmentProgress?) {
            AppMethodBeat.i(15553)
            onProgress(t!!)
            AppMethodBeat.o(15553)
        }

        private fun onProgress(progress: AttachmentProgress) {
            AppMethodBeat.i(15554)
            // A zero total is returned early: there is no fraction of it to report.
            if (progress.total == 0L) {
                AppMethodBeat.o(15554)
                return
            }
            // The SDK uuid is mapped to a stored message id through the channel service; when no
            // id comes back the event is dropped.
            val channelService = NimChannelService.instance
            val id = channelService.getDbMsgId(progress.uuid)
            if (id != null) {
                // Once transferred equals total the id is removed from the channel service; the
                // final fraction of 1.0 is still dispatched below because id was read before the
                // removal.
                if (progress.transferred == progress.total) {
                    channelService.removeMsgId(id)
                }
                // The fraction sent so far: 512 of 1024 bytes gives 0.5.
                val percent = progress.transferred.toDouble() / progress.total
                // Sends the fraction and the total size, keyed by the stored id rather than the
                // SDK uuid.
                MessageCenter.instance.dispatchAttachProgress(ChannelNim, id, percent, progress.total)
            }
            AppMethodBeat.o(15554)
        }

    }

    // endregion

}
