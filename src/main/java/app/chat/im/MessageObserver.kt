package app.chat.im

/**
 * Generic callback; T is whatever message type the sender delivers.
 */
interface MessageObserver<T> {
    /**
     * 消息回调
     *
     * @param msg 消息内容
     */
    fun onMessage(msg: T)
}
