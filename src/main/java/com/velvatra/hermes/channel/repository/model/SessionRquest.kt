package com.velvatra.hermes.channel.repository.model

import java.io.Serializable

/**
 * One session in a session request: its id and IM session type.
 */
data class SessionRquest(
    val sessionId: String,
    val imSessionType: Int
) : Serializable
