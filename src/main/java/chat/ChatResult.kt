package chat

import app.stream2.StreamRoomKey

/**
 * Events of a video-chat room connection that its plugin passes on to the room.
 */
interface ChatResult {
    fun onConnected()

    fun onDisconnected()

    fun onError(code: Int)

    fun onSoundLevel(levels: List<Any?>?)

    fun onStreamState(silent: Int, user: StreamRoomKey?)

    fun onStreamEvent(type: Int, user: StreamRoomKey?)
}
