/*
 * Connects the chat dispatcher to a SonaRoom: joining and leaving go through the room, while
 * sending bypasses it and posts through ChatRoomApi. The room and its ConnectPlugin listener are
 * built lazily on the first joinRoom; that listener forwards custom messages as strings to
 * observer and room events to roomStateListener. Nested adapter classes translate room and network
 * results into ActionCallback and SendCallback calls.
 */
package app.chat.im

import app.plugin.ConnectPlugin
import chatroom.api.ChatRoomApi
import com.velvatra.android.pt.chatroom.main.im.model.CommunityChatroomTextDTO
import com.velvatra.android.pt.chatroom.main.model.PTChatCommonMsg
import com.velvatra.sona.SonaRoom
import com.velvatra.sona.plugin.entity.MessageEntity
import com.elralix.net.lift.ResultSubscriber
import im.chatroom.ActionCallback
import im.chatroom.ChatChannel
import im.chatroom.SendCallback
import java.util.LinkedHashMap
import room.model.RoomCallback
import component.ComponentListener

class SonaChatChannel : ChatChannel {

    private var room: SonaRoom? = null
    var observer: MessageObserver<String>? = null
        private set
    var roomStateListener: RoomStateListener? = null
        private set

    override fun joinRoom(id: String, callback: ActionCallback?) {
        // Must run before enterRoom so room is non-null; it builds the room only once.
        ensureRoom()
        room?.enterRoom(id, "COMMUNITY_CHATROOM", "", LinkedHashMap(), JoinCallbackAdapter(callback))
    }

    override fun setMessageListener(observer: MessageObserver<String>) {
        this.observer = observer
    }

    override fun leaveRoom(callback: ActionCallback?) {
        try {
            // leaveRoom does not create the room, so before any join nothing happens and callback
            // is never called.
            room?.leaveRoom(LeaveCallbackAdapter(callback))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun sendRaw(msg: Any, msgCallback: SendCallback?) {
        // A non-PTChatCommonMsg throws ClassCastException here, which is not caught.
        sendTextMessage(msg as PTChatCommonMsg, msgCallback)
    }

    /**
     * 发送文本消息
     */
    fun sendTextMessage(message: PTChatCommonMsg, messageCallback: SendCallback?) {
        // Sending needs no joined room; the result arrives through SendCallbackAdapter.
        ChatRoomApi.sendTextMessage(message).subscribe(SendCallbackAdapter(messageCallback))
    }

    fun ensureRoom() {
        if (null == room) {
            room = SonaRoom()

            room?.addPlugin(ConnectPlugin::class.java)
            (room?.getPlugin(ConnectPlugin::class.java))?.handle(object : ComponentListener {

                override fun onMessageReceived(entity: MessageEntity?) {
                    // Entities that are null or whose a() is null are ignored.
                    if (null == entity?.a()) {
                        return
                    }
                    // Only CUSTOM entities with a non-empty a() reach observer, as their toString
                    // text.
                    if (entity.b() == MessageEntity.MessageType.CUSTOM) {
                        val msg = entity.a()
                        if (msg?.isNotEmpty() == true) {
                            observer?.onMessage(msg.toString())
                        }
                    }
                }

                override fun onJoined() {
                    roomStateListener?.onJoined()
                }

                override fun onLeft() {
                    roomStateListener?.onLeft()
                }

                override fun onErrorCode(code: Int) {
                    roomStateListener?.onErrorCode(code)
                }
            })
        }
    }

    companion object {

    }

    class JoinCallbackAdapter(private val callback: ActionCallback?) : RoomCallback {
        override fun onSuccess(id: String) {
            callback?.onSuccess(id)
        }

        override fun onFailed(code: Int, msg: String?) {
            callback?.onFailed(code, msg)
        }

    }

    class LeaveCallbackAdapter(private val callback: ActionCallback?) : RoomCallback {
        override fun onSuccess(id: String) {
            // Success is reported with an empty string instead of the id.
            callback?.onSuccess("")
        }

        override fun onFailed(code: Int, msg: String?) {
            callback?.onFailed(code, msg)
        }

    }

    class SendCallbackAdapter(private val callback: SendCallback?) : ResultSubscriber<CommunityChatroomTextDTO>() {
        override fun onSuccesses(model: CommunityChatroomTextDTO?) {
            // msgId becomes null when the response model is null.
            callback?.onSuccess(model?.msgId)
        }

        override fun onFailure(code: String?, msg: String?) {
            super.onFailure(code, msg)
            callback?.onFailure(code, msg)
        }

        override fun onError(e: Throwable) {
            super.onError(e)
            // Any throwable becomes failure code "-1" with a null message.
            callback?.onFailure("-1", null)
        }
    }
}
