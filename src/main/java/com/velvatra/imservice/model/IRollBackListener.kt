package com.velvatra.imservice.model

import com.velvatra.imservice.IMessage

/**
 * Told, on the main thread, that a message was rolled back: msgId is the removed message's id
 * (empty when it was not stored), message the roll-back message.
 */
interface IRollBackListener {
    fun onMsgRollBack(msgId: String, message: IMessage)
}
