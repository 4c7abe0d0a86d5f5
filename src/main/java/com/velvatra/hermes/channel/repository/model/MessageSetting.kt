/*
 * Serializable set of three flags, each defaulting to true when omitted.
 */
package com.velvatra.hermes.channel.repository.model

import java.io.Serializable

data class MessageSetting(
    val syncEnabled: Boolean = true,
    val shouldBeCounted: Boolean = true,
    val persistEnable: Boolean = true
) : Serializable
