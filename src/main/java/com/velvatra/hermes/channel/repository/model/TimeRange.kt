/*
 * Serializable pair of start and end timestamps; SyncBatchSessionRequest carries a list of them.
 */
package com.velvatra.hermes.channel.repository.model

import java.io.Serializable

data class TimeRange(
    val startTimestamp: Long,
    val endTimestamp: Long
) : Serializable
