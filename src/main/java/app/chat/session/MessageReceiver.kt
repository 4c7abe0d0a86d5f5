/*
 * Callback for components that want incoming messages with their channel type.
 */
package app.chat.session

import com.velvatra.imservice.IMessage
import connstate.ChannelType

interface MessageReceiver {
    /**
     * 接受到消息
     */
    fun onReceive(message: IMessage, channelType: ChannelType)
}
