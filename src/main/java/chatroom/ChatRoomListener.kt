package chatroom

/**
 * A listener waiting on a chat-room config reply; it is removed once the reply arrives.
 */
interface ChatRoomListener {
    fun removeListener()
}
