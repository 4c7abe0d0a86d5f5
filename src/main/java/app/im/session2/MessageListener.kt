package app.im.session2

import com.velvatra.imservice.IMessage

/**
 * 消息监听器
 * 接收消息回调
 *
 */
interface MessageListener {

    /**
     * 收到消息
     * @param message 推送消息
     */
    fun onMessageReceived(message: IMessage)

    /**
     * 批量推送消息
     * @param messages 推送消息
     */
    fun onMessagesReceived(messages: List<IMessage>)

    /**
     * 消息状态变更
     * @param sessionId 会话id
     * @param status 消息状态
     * @param messageId 消息id类型
     */
    fun onMessageStatusChanged(sessionId: String, status: Int, messageId: Long)

    /**
     * 消息删除
     * @param messageId 消息id
     */
    fun onMessageDeleted(messageId: Long)

    /**
     * 会话内消息已读
     * @param time 读到的时间
     */
    fun onMessagesRead(time: Long)

}
