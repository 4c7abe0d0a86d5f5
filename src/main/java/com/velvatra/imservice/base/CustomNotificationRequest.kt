/*
 * Holds an immutable, serializable custom notification: its type, JSON payload, sender id, session
 * id and type, and whether only online users get it.
 */
package com.velvatra.imservice.base

import com.alibaba.fastjson.JSONObject
import com.bx.calmelor.trace.core.AppMethodBeat
import java.io.Serializable

class CustomNotificationRequest(type: String, data: JSONObject, from: String, sessionId: String, sessionType: Int, sendOnlineUserOnly: Boolean) : Serializable {
    /**
     * 消息类型
     */
    val type: String
    /**
     * 消息内容
     */
    val data: JSONObject
    /**
     * 消息发送者ID
     */
    val from: String
    /**
     * 会话ID
     */
    val sessionId: String
    /**
     * 会话类型
     */
    val sessionType: Int
    /**
     * 是否只推送在线
     */
    val sendOnlineUserOnly: Boolean

    init {
        // The field assignments are bracketed by a matching AppMethodBeat.i/AppMethodBeat.o pair
        // with the same id, so the tracer can time the constructor body.
        AppMethodBeat.i(12794)
        this.type = type
        this.data = data
        this.from = from
        this.sessionId = sessionId
        this.sessionType = sessionType
        this.sendOnlineUserOnly = sendOnlineUserOnly
        AppMethodBeat.o(12794)
    }
}
