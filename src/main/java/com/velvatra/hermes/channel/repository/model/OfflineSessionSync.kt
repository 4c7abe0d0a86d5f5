/*
 * Serializable sync result made of optional no-disturb, top, red-dot, receipt and incremental
 * session lists, plus an end flag, a sync timestamp and a sign.
 */
package com.velvatra.hermes.channel.repository.model

import com.bx.calmelor.trace.core.AppMethodBeat

import java.io.Serializable

/**
 * Every list defaults to null rather than empty, so readers must handle absence; isSessionIncrEnd
 * is false and syncTimestamp 0L unless set.
 */
data class OfflineSessionSync(
        val noDisturbList: List<SessionConfig>? = null,
        val topList: List<SessionConfig>? = null,
        val sessionRedDotList: List<SessionRedDot>? = null,
        val sessionReceiptList: List<SessionReceipt>? = null,
        val sessionIncrList: List<SessionIncr>? = null,
        val isSessionIncrEnd: Boolean = false,
        val syncTimestamp: Long = 0L,
        val sign: String = ""
) : Serializable {
    init {
        AppMethodBeat.i(15726)
        AppMethodBeat.o(15726)
    }
}
