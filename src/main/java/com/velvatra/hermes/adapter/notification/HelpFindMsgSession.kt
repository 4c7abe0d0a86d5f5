/*
 * Serializable value pairing an account id with a nullable list of FindMsgSession entries.
 */
package com.velvatra.hermes.adapter.notification

import java.io.Serializable

data class HelpFindMsgSession constructor(
    val accId: String?,
    val ext: List<FindMsgSession>?
) : Serializable
