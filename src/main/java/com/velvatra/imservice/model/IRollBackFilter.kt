package com.velvatra.imservice.model

import com.velvatra.imservice.IMessage

/**
 * Recognises the messages that roll back an earlier one.
 */
interface IRollBackFilter {
    /** The roll-back that the message carries, or null for any other message. */
    fun checkIsRollBackMsg(message: IMessage): RollBackMsg?
}
