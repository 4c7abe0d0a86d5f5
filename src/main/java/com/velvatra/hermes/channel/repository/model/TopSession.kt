package com.velvatra.hermes.channel.repository.model

import java.io.Serializable

/**
 * Top会话信息
 */
data class TopSession(
    val imSessionType: Int = 0,
    val sessionId: String? // 用户ID 或 群ID
) : Serializable
