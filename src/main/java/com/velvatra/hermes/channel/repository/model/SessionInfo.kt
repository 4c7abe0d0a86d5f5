/*
 * Serializable session display data. It is not a data class, so equality is by identity, and only
 * ext can be reassigned.
 */
package com.velvatra.hermes.channel.repository.model

import java.io.Serializable

class SessionInfo(
        val name: String? = null,
        val avatar: String? = null,
        val version: Long = 0,
        var ext: String? = null
                 ) : Serializable
