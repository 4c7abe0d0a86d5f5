/*
 * Serializable query for accId's sessions within appId between two timestamps; limit defaults to
 * 20.
 */
package com.velvatra.hermes.channel.repository.model

import java.io.Serializable

data class HistorySessionRequest(
        val appId: Int = 0,
        val accId: String? = null,
        val startTimestamp: Long = 0,
        val endTimestamp: Long = 0,
        val limit: Int = 20
) : Serializable
