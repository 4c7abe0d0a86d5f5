/*
 * Serializable query for uid's messages within appId between two timestamps; limit defaults to 20.
 */
package com.velvatra.hermes.channel.repository.model

import java.io.Serializable

data class HistoryMessageRequest(
        val appId: Int = 0,
        val uid: String? = null,
        val startTimestamp: Long = 0,
        val endTimestamp: Long = 0,
        val limit: Int = 20
) : Serializable
