/*
 * Serializable record of an appId, a uid and their nullable, mutable TopSession list.
 */
package com.velvatra.hermes.channel.repository.model

import java.io.Serializable

data class MsgConfig(
        val appId: String?,
        val uid: String?,
        var topSessionIds: MutableList<TopSession>?
) : Serializable
