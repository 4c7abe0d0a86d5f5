package app.event

/**
 * 消息分发回调
 *
 */
interface MessageCallback {
    /**
     * 接收到消息时的执行方法
     * @param message String 消息事件
     */
    fun onMessage(message: String)
}
