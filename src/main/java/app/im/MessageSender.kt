/*
 * Implements ImMessageSender by handing each message to a service that HermesSdk looks up on every
 * call. sendMessage forwards the message, the useMercury flag and the callback to
 * MessageSendCallback, but does not pass resend on. saveMessageToLocal hands only the message and
 * callback to MessageService, so notify and updateRecent have no effect here.
 */
package app.im

import com.velvatra.imservice.IMessage
import com.velvatra.imservice.model.AttachmentProgress
import com.velvatra.imservice.sdk.IMObserver
import app.chat.session.MessageReceiver
import app.im.api.ImMessageSender
import app.im.session2.MessageSendCallback
import app.im2.SendCallback
import app.sdk2.HermesSdk
import app.send.MessageService
import im.message.AttachProgressListener
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArraySet
import java.util.concurrent.Executors

class MessageSender :  ImMessageSender {
    /**
     * A single named worker thread, so any tasks given to it run one at a time in the order they
     * were submitted.
     */
    private val executor = Executors.newSingleThreadExecutor { Thread(it, "sendMessageReceipt") }

    private val mHmAttachmentProgress by lazy {
        ConcurrentHashMap<IMObserver<AttachmentProgress>, AttachProgressListener>()
    }
    private val mMapMsgReceiver by lazy { ConcurrentHashMap<IMObserver<List<IMessage>>, MessageReceiver>() }
    private val messageObservers = CopyOnWriteArraySet<IMObserver<IMessage>>()
    override fun sendMessage(originalMessage: IMessage?, resend: Boolean, useMercury: Boolean, callback: SendCallback<Void>?) {
        // A null message is dropped without invoking the callback.
        originalMessage?.let { HermesSdk.getService(MessageSendCallback::class.java).sendMessage(it, useMercury, callback) }
    }

    override fun saveMessageToLocal(message: IMessage, notify: Boolean, updateRecent: Boolean, callback: SendCallback<Void>?) {
        HermesSdk.getService(MessageService::class.java).saveMessageToLocal(message, callback)
    }

    companion object

}
