/*
 * Specializes the dispatcher for chat room text: it supplies a SonaChatChannel and
 * MessageTypeParser, then adds one consumer that hands each incoming string to listener and lets
 * outgoing PTChatCommonMsg pass on to the channel.
 */
package app.chat.im

import app.chat.parse.MessageTypeParser
import channel.DuplexChannel
import com.velvatra.android.pt.chatroom.main.im.entity.MessageEntity
import com.velvatra.android.pt.chatroom.main.im.message.MessageType
import com.velvatra.android.pt.chatroom.main.model.PTChatCommonMsg

/**
 * 聊天室文本消息分发
 */
class ChatCommonDispatcher : MessageDispatcher2<PTChatCommonMsg, String, MessageType, MessageEntity>(
    imChannel = SonaChatChannel(),
    msgTypeConverter = MessageTypeParser()) {

    var listener: TextListener? = null

    interface TextListener {
        fun onText(context: String)
    }

    init {
        addMessageConsumers(object : DuplexChannel<Any, Any> {
            // Returning true ends onMessage here, so type conversion and subscribers never run for
            // these strings.
            override fun receive(msg: Any): Boolean {
                return handleText((msg as String))
            }

            private fun handleText(msg: String): Boolean {
                listener?.onText(msg)
                return true
            }

            // skipMessage always returns false, so sendMessage goes on to imChannel.sendRaw.
            override fun send(msg: Any): Boolean {
                return skipMessage(msg as PTChatCommonMsg)
            }

            private fun skipMessage(msg: PTChatCommonMsg): Boolean {
                return false
            }
        })
    }

}
