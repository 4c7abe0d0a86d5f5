/*
 * Declares a single hook for sending a message, with a forward flag and an optional SendCallback.
 */
package app.im.session2

import app.im2.SendCallback
import com.velvatra.imservice.IMessage

/**
 *  @Description: 消息发送回调接口
 *
 */
interface MessageSendCallback {
    fun sendMessage(message: IMessage, isForward: Boolean, callback: SendCallback<Void>?)
}
