/*
 * Serializable holder that is not a data class, so equals compares references.
 */
package com.velvatra.hermes.channel.repository.model

import java.io.Serializable

class MessageSecret(
    val needDecrypt: Boolean = false,
    val secret: String? = null,
    val appId: Int = 0
) : Serializable
