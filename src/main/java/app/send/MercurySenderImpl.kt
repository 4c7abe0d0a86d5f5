/*
 * Forwards send requests to the current session's message handler on a newly created coroutine
 * scope. The callback is wrapped so every outcome reaches the caller on the main thread. If there
 * is no session or handler, nothing is sent and the callback is never called.
 */
package app.send

import app.hub.ListenerHolder
import app.im.session2.MessageSendCallback
import app.im2.SendCallback
import com.velvatra.imservice.IMessage
import kotlinx.coroutines.launch
import threading.Threads

class MercurySenderImpl : MessageSendCallback {
    /**
     * Reposts each of the three outcomes to the main thread via runOnMain.
     */
    private class CallbackWrapper(private val callback: SendCallback<Void>): SendCallback<Void>{

        private fun dispatchSuccess(result :Void?) {
            Threads.instance.runOnMain { callback.onSuccess(result) }
        }

        override fun onException(exception: Throwable?) {
            Threads.instance.runOnMain { callback.onException(exception) }
        }

        override fun onFailed(code: Int) {
            Threads.instance.runOnMain { callback.onFailed(code) }
        }

        override fun onSuccess(result: Void?) {
            dispatchSuccess(result)
        }

    }

    override fun sendMessage(message: IMessage, useMercury: Boolean, callback: SendCallback<Void>?) {
        // A new scope is created for every call, and the send runs inside it.
        Threads.instance.createScope().launch {
            ListenerHolder.instance.session?.messageHandler?.sendMessage(message,useMercury,
                callback?.let { CallbackWrapper(it) })
        }
    }
}
