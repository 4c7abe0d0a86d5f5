/*
 * Serializable receipt where op defaults to -1 and readTime to 0 when omitted.
 */
package com.velvatra.hermes.channel.repository.model

import java.io.Serializable

class ServerReceipt (
    val sessionId : String? = null,
    val op : Int = -1,
    val readTime :Long = 0L
) : Serializable
