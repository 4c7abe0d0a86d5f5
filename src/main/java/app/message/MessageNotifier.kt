/*
 * Logs every received message and reports only P2P-session messages to MessageReporter with the
 * tag "new". Other session types are only logged, and channelType is never used.
 */
package app.message

import com.velvatra.imservice.IMessage
import com.velvatra.imservice.constant.SessionTypeEnum
import app.chat.session.MessageReceiver
import app.im.session.MessageReporter
import connstate.ChannelType
import logging.Logger2

/**
 * 收到消息后通知
 */
class MessageNotifier : MessageReceiver {
    override fun onReceive(message: IMessage, channelType: ChannelType) {
        Logger2.s("HM_LOG", "消息通知：sessionType=${message.sessionType},msgId=${message.uuid},sessionId=${message.sessionId}")
        if (message.sessionType == SessionTypeEnum.P2P) {
            MessageReporter.reportMessage(message, "new")
        }
    }
}
