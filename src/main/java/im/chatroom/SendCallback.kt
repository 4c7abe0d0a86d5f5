package im.chatroom

/**
 * Result of sending a chat room message: the server's message id, or an error code and text.
 */
interface SendCallback {
    fun onSuccess(msgId: String?)
    fun onFailure(code: String?, desc: String?)
}
