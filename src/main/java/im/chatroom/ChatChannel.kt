package im.chatroom

import app.chat.im.MessageObserver

/**
 * A chat room's message channel: join and leave a room, receive its raw messages, send one.
 */
interface ChatChannel {
    fun joinRoom(id: String, callback: ActionCallback?)
    fun setMessageListener(observer: MessageObserver<String>)
    fun leaveRoom(callback: ActionCallback?)
    fun sendRaw(msg: Any, msgCallback: SendCallback?)
}
