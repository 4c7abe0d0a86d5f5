/*
 * Serializable session header with optional nickname, avatar and id; its int flags default to 0,
 * except type, which defaults to 2.
 */
package com.velvatra.hermes.channel.repository.model

import java.io.Serializable

data class SessionBaseInfo(
    val nickname: String? = null,
    val avatar: String? = null,
    val sessionId: String? = null,
    val noDisturb: Int = 0,
    val top: Int = 0,
    val setType: Int = 0,
    val parentType: Int = 0,
    val type: Int = 2,
    val emptyHidden: Int = 0
) : Serializable
