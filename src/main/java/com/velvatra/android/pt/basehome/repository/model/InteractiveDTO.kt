/*
 * Serializable interaction record linking a user, referred and current messages, and an optional
 * wiki URL.
 */
package com.velvatra.android.pt.basehome.repository.model

import java.io.Serializable

data class InteractiveDTO(val sourceMsgId: String?, val id: String?, val type: Int?, val userInfo: CommunityUserDTO?, val refer: InteractiveMessageDTO?, val message: InteractiveMessageDTO?, val wikiUrl: String?) : Serializable
