/*
 * Filters incoming objects down to MCMessage values that the bridge accepts, then turns CUSTOM and
 * COMMAND payloads into UTF-8 strings for a callback. The base MessageDispatcher enters through
 * handleMessage. dispatchMessage can also be called directly, and then the bridge check is
 * skipped. Each handled message first notifies messageCallback with its ack flag, then logs its
 * text and forwards it only when the text is non-empty.
 */
package app.mercury

import android.os.HandlerThread
import android.text.TextUtils
import bridge.MessageBridge
import bridge.MessageCallback
import com.velvatra.sona.component.connection.MessageDispatcher
import com.velvatra.sona.component.connection.mercury.MCMessageType
import log.SonaLog

class MercuryMessageDispatcher(
    roomId: String?,
    private val messageBridge: MessageBridge<MCMessage>,
    private val messageCallback: MessageCallback,
    handlerThread: HandlerThread?
) : MessageDispatcher(roomId, messageCallback, handlerThread) {
    override fun handleMessage(message: Any, callback: (type: TYPE, data: String) -> Unit) {
        // Objects of any other type are dropped without a log line.
        if (message !is MCMessage) return
        // A message the bridge rejects produces no callback of either kind.
        if (messageBridge.accept(message)) {
            dispatchMessage(message, callback)
        }
    }

    fun dispatchMessage(message: MCMessage, callback: (type: TYPE, data: String) -> Unit) {
        when (message.messageType) {
            MCMessageType.CUSTOM -> {
                // messageCallback is told about the message even when its text later turns out to
                // be empty.
                messageCallback.onMessageReceived(message.isAck)
                val msgData = String(message.message, Charsets.UTF_8)
                SonaLog.logError("mercury message[custom]: $msgData")
                // An empty byte array decodes to an empty string, so no callback is invoked for
                // it.
                if (!TextUtils.isEmpty(msgData)) {
                    callback.invoke(TYPE.CUSTOM, msgData)
                }
            }
            MCMessageType.COMMAND -> {
                messageCallback.onMessageReceived(message.isAck)
                val msgData = String(message.message, Charsets.UTF_8)
                SonaLog.logError("mercury message[cmd]: $msgData")
                if (!TextUtils.isEmpty(msgData)) {
                    callback.invoke(TYPE.COMMAND, msgData)
                }
            }
            else -> { }
        }
    }
}
