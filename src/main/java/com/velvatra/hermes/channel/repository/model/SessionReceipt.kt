/*
 * Serializable receipt record that links a uid and sessionId to a receiptTime, with every field
 * defaulting to null or 0.
 */
package com.velvatra.hermes.channel.repository.model

import java.io.Serializable

data class SessionReceipt(
        val uid: String? = null,
        val sessionId: String? = null,
        val receiptTime: Long = 0,
        val imSessionType: Int = 0
                         ) : Serializable
