/*
 * Serializable request pairing one session id with a list of message ids; every field has a
 * default.
 */
package com.velvatra.hermes.channel.repository.model

import java.io.Serializable

data class MessageBatchRequest(
    val sessionId: String? = null,
    val messageIds: List<String>? = null,
    val imSessionType: Int = 0
) : Serializable
