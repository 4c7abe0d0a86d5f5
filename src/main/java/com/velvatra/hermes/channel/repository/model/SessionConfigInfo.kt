/*
 * Serializable wrapper for a list of SessionBaseInfo entries, null when none are supplied.
 */
package com.velvatra.hermes.channel.repository.model

import java.io.Serializable

data class SessionConfigInfo(val configList: List<SessionBaseInfo>? = null) : Serializable
