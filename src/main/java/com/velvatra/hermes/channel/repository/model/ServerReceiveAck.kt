/*
 * Serializable send acknowledgement whose nullable fields have no defaults, so each one must be
 * passed.
 */
package com.velvatra.hermes.channel.repository.model

import java.io.Serializable

data class ServerReceiveAck(
    val code: String?,
    val msg: String?,
    val fromAccId: String?,
    val sessionId: String?,
    val clientMsgId: String?,
    val sendTime: Long?
) : Serializable {
    /**
     * True only when code is "8000"; a null code gives false.
     */
    fun isSendSuccess() :Boolean {
        return "8000" == code
    }
}
