/*
 * Mutable serializable read-message payload; app is fixed at 10 and cannot be reassigned.
 */
package com.velvatra.hermes.channel.repository.model

import java.io.Serializable

class ReadMsgModel : Serializable {
    val app = 10
    var needSend : Int? = null
    var imSessionType : Int = 0
    var sessionId : String? = null
}
