/*
 * Immutable holder of a session's id, channel type, message instant and type.
 */
package app.chat.session

import com.velvatra.hermes.channel.repository.model.MessageInstant
import connstate.ChannelType

class SessionInfo2 (val sessionId: String, val channelType:ChannelType, val messageInstant: MessageInstant,val sessionType:Int)
