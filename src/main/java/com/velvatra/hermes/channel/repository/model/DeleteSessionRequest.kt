/*
 * Serializable request naming the sessions to delete, with type selecting the action; its default
 * of -1 matches none of the three constants.
 */
package com.velvatra.hermes.channel.repository.model

import java.io.Serializable

/**
 * action int 操作类型 0全部删除 1删除会话 2清除和该人的聊天记录
 */

data class DeleteSessionRequest(val type: Int = -1,
                                val sessions: List<SessionRquest>) : Serializable{
    companion object {
        const val ACTION_DELETE_ALL = 0
        const val ACTION_DELETE_SESSION_ONLY = 1
        const val ACTION_DELETE_MESSAGE_ONLY = 2
    }
}
