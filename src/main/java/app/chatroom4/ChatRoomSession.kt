/*
 * Tracks one user's chat room membership and runs the enter and exit handshake over the shared
 * tunnel. enterRoom stores the room and ext, then sends the join packet from the block passed to
 * TunnelManager.connect. exitRoom clears them first, so a join that runs later is skipped. Each
 * enter or exit starts a 25-second job on ChatRoomScope that reports code -1 to the stored
 * callback unless it is cancelled. A companion map keyed by room id holds registered sessions.
 */
package app.chatroom4

import com.velvatra.mercury.library.chatroom.model.ChatRoomMessageModel
import com.velvatra.mercury.library.core.Config
import com.velvatra.mercury.library.tunnel.model.TunnelStatus
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import tunnel.log.TunnelLogger

class ChatRoomSession(private val uid: String) {
    private var roomId: String? = null
    private var ext: String? = null
    var enterCallback: ((code: Int, message: String) -> Unit)? = null
        private set
    var exitCallback: ((code: Int, message: String) -> Unit)? = null
        private set
    var enterTimeoutJob: Job? = null
        private set
    var exitTimeoutJob: Job? = null
        private set

    var onMessage: ((message: ChatRoomMessageModel) -> Unit)? = null
    var onMessageAck: ((message: ChatRoomMessageModel) -> Unit)? = null
    var onRawMessage: ((roomId: String, data: ByteArray) -> Unit)? = null
    var onTunnelStatus: ((status: TunnelStatus) -> Unit)? = null

    companion object {
        /**
         * One session per room id; registering an existing id replaces the old session without
         * resetting it.
         */
        private val rooms = HashMap<String, ChatRoomSession>()

        fun getRooms() = rooms

        fun register(roomId: String, chatRoomInterface: ChatRoomSession) {
            getRooms()[roomId] = chatRoomInterface
        }

        fun unregister(roomId: String) {
            // reset runs only when a session was registered under roomId; unknown ids are ignored.
            getRooms().remove(roomId)?.reset()
        }

        fun getRoom(roomId: String) = getRooms()[roomId]
    }

    fun enterRoom(roomId: String, ext: String, callback: (code: Int, message: String) -> Unit) {
        this.enterCallback = callback
        this.roomId = roomId
        this.ext = ext
        // sendEnterPacket reads roomId and ext again when the block runs, not the values passed
        // here.
        TunnelManager.instance.connect {
            sendEnterPacket()
        }
    }

    fun exitRoom(roomId: String, callback: (code: Int, message: String) -> Unit) {
        // Cleared before leaving so that a pending sendEnterPacket finds null and does not rejoin.
        this.roomId = null
        this.ext = null
        this.exitCallback = callback
        // Cancelling the earlier job keeps only one exit timeout pending when exitRoom is called
        // twice.
        this.exitTimeoutJob?.cancel()
        this.exitTimeoutJob = ChatRoomScope.scope.launch {
            delay(25000)
            exitCallback?.invoke(-1, "exit chatroom timeout")
        }
        TunnelManager.instance.sendMessage(ChatRoomPacketBuilder.buildLeavePacket(roomId))
    }

    fun sendEnterPacket() {
        // Copied into locals so the null check smart-casts, since exitRoom or reset can change the
        // fields.
        val roomId = roomId
        val ext = ext
        if (roomId == null || ext == null) {
            TunnelManager.instance.tunnelClient?.let { TunnelLogger.instance.log(it, "already exit room, ignore enter ChatRoom") }
            return
        }
        // Re-sending the join restarts the 25-second window instead of stacking timers.
        enterTimeoutJob?.cancel()
        enterTimeoutJob = ChatRoomScope.scope.launch {
            delay(25000)
            enterCallback?.invoke(-1, "enter chatroom timeout")
        }
        TunnelManager.instance.sendMessage(
            ChatRoomPacketBuilder.buildJoinPacket(
                roomId,
                uid,
                Config.appId().toString(),
                ext
            )
        )
    }

    /**
     * Drops both callbacks and cancels both timers, so a reset session reports no later timeout.
     */
    fun reset() {
        enterCallback = null
        exitCallback = null
        enterTimeoutJob?.cancel()
        exitTimeoutJob?.cancel()
        roomId = null
        ext = null
    }

    fun sendMessage(model: ChatRoomMessageModel, callback: (code: Int) -> Unit) {
        TunnelManager.instance.sendMessage(
            ChatRoomPacketBuilder.buildSendPacket(
                model
            )
        )
    }
}
