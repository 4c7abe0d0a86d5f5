package com.velvatra.hermes.channel.repository.model

import java.io.Serializable

/**
 * One session's display info at a version, as the session-info request returns it per session.
 */
data class SessionVersionInfo(
    val sessionId: String? = null,
    val name: String? = null,
    val avatar: String? = null,
    val version: Long = 0,
    val ext: String? = null
) : Serializable
