package app.send

import app.hub.ListenerHolder
import app.im2.SendCallback
import com.velvatra.imservice.IMessage
import kotlinx.coroutines.launch
import threading.Threads

/**
 * The Hermes SDK's message service: stores a message that is not sent (a local message) in the
 * logged-in account's database, and makes it the last message of its session.
 */
class MessageService {
    fun saveMessageToLocal(message: IMessage, callback: SendCallback<Void>?) {
        Threads.createScope().launch {
            val manager = ListenerHolder.session?.messageHandler
            if (manager != null && manager.saveMessage(message, message.time)) {
                callback?.onSuccess(null)
            } else {
                callback?.onFailed(-1)
            }
        }
    }
}
