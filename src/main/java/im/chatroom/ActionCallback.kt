package im.chatroom

/**
 * Result of joining or leaving a chat room: the room's id, or an error code and message.
 */
interface ActionCallback {
    fun onSuccess(roomId: String)
    fun onFailed(code: Int, msg: String?)
}
