/*
 * Receiver of the inbound message events that MessageCenter forwards to its single listener slot.
 */
package im.message

import app.chat.session.SessionInfo2
import connstate.ChannelType

interface MessageListener {
    fun onReadReceipt(channelType: ChannelType, sessionId: String, op: Int, readTime: Long)

    fun onMessageStatusChanged(channelType: ChannelType, sessionId: String, msgId: String, status: Boolean, updateTime: Long?)

    /**
     * content receives the msgType passed to dispatchMessageUpdate.
     */
    fun onSessionMessageUpdate(sessionId: String, msgId: String, content: String?)

    fun onMessageReceived(msgWrapper: SessionInfo2)
}
