/*
 * Serializable request carrying a required appId and accId plus a sync timestamp.
 */
package com.velvatra.hermes.channel.repository.model

import com.bx.calmelor.trace.core.AppMethodBeat

import java.io.Serializable

data class OfflineSessionSyncRequest(
        val appId: String,
        val accId: String,
        /**
         * 同步时间戳
         */
        val syncTimestamp: Long = 0) : Serializable {

    /**
     * Only brackets AppMethodBeat i and o with one matching number.
     */
    init {
        AppMethodBeat.i(15733)
        AppMethodBeat.o(15733)
    }
}
