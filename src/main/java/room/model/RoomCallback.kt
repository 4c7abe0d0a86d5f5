package room.model

/**
 * Result of entering or leaving a room: the room's id, or an error code and reason.
 */
interface RoomCallback {
    fun onSuccess(roomId: String)
    fun onFailed(code: Int, reason: String?)
}
