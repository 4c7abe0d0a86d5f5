/*
 * Serializable per-session record; status and imSessionType default to 0, and sessionId may be
 * null.
 */
package com.velvatra.hermes.channel.repository.model

import java.io.Serializable

data class SessionConfig(
        val sessionId: String?,
        val status: Int = 0,
        val imSessionType: Int = 0
                ) : Serializable
