package component

import com.velvatra.sona.plugin.entity.MessageEntity

/**
 * What the connect plugin reports to: messages received in the room and the room's state.
 */
interface ComponentListener : ComponentBinder {
    fun onMessageReceived(entity: MessageEntity?)
    fun onJoined()
    fun onLeft()
    fun onErrorCode(code: Int)
}
