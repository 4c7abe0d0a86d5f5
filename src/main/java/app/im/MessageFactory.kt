/*
 * Adapts the app.im2 factory to the chat session factory: createMessage ignores the time argument
 * and builds a text message with an empty body, and createTextMessage passes the session type's
 * numeric value on.
 */
package app.im

import com.velvatra.imservice.IMessage
import com.velvatra.imservice.constant.SessionTypeEnum
import com.velvatra.imservice.model.SessionInfo

class MessageFactory : app.im2.MessageFactory {
    override fun createMessage(
        toSessionInfo: SessionInfo,
        sessionType: SessionTypeEnum,
        time: Long
    ): IMessage {
        return createTextMessage(toSessionInfo, sessionType, "")
    }

    fun createTextMessage(toSessionInfo: SessionInfo, sessionType: SessionTypeEnum, text: String): IMessage {
        return app.chat.session.MessageFactory
            .createTextMessage(toSessionInfo, text, sessionType.value)
    }
}
