/*
 * Logs each message's session type, id, session id and channel, then returns a fixed weight of 60
 * for any message.
 */
package app.message

import com.velvatra.imservice.IMessage
import app.chat.session.MessageEvaluator
import logging.Logger2

/**
 * 回话内消息处理权重
 */
class HmMessageHandler : MessageEvaluator {
    override fun evaluateMessage(message: IMessage, channel: Int): Int {
        Logger2.s("HM_LOG", "hm msg：sessionType=${message.sessionType},msgId=${message.uuid},sessionId=${message.sessionId},channel=$channel")
        return 60
    }
}
