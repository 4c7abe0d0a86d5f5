/*
 * Serializable snapshot of one session's incremental state, with its ids, display info, unread
 * count, pin and mute flags, type codes, a batch of messages, the isEnd flag and any @-mention
 * record. Every field has a default, so callers can set only the values they have.
 */
package com.velvatra.hermes.channel.repository.model

import com.velvatra.imservice.model.TeamAtMsg
import java.io.Serializable

/**
 * Because this is a data class, equals and hashCode still compare teamAtMsg, even though toString
 * leaves it out.
 */
data class SessionIncr(
        val sessionId: String? = null,
        val anotherUid: String? = null,
        val imSessionInfo: SessionInfo? = null,
        val unreadCount: Int = 0,
        val isTop: Boolean = false,
        val isNoDisturb: Boolean = false,
        val parentType: Int = 0,
        val imSessionType: Int = 0,
        val msgList: List<MessageInstant>? = null,
        val isEnd: Boolean = false, //是否已拉取完成
        val teamAtMsg: TeamAtMsg? = null //@我信息

                               ) : Serializable {

    // teamAtMsg is left out of the string form
    override fun toString(): String =
            "SessionIncr(sessionId=$sessionId, anotherUid=$anotherUid, imSessionInfo=$imSessionInfo, unreadCount=$unreadCount, isTop=$isTop, isNoDisturb=$isNoDisturb, parentType=$parentType, imSessionType=$imSessionType, msgList=$msgList, isEnd=$isEnd)"
}
