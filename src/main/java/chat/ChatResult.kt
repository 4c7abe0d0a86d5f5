package chat

import app.stream2.StreamRoomKey
import component.ComponentBinder

/**
 * Events of a video-chat room connection that its plugin passes on to the room.
 */
interface ChatResult : ComponentBinder {
    fun onConnected()

    fun onDisconnected()

    fun onError(code: Int)

    fun onSoundLevel(levels: List<Any?>?)

    fun onStreamState(silent: Int, user: StreamRoomKey?)

    fun onStreamEvent(type: Int, user: StreamRoomKey?)
}
