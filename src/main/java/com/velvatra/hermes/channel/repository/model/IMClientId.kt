/*
 * Serializable pair of a client id and server time, both nullable strings.
 */
package com.velvatra.hermes.channel.repository.model

import java.io.Serializable

data class IMClientId(
        val imClientId: String?,
        val serverTime: String?
) : Serializable
