/*
 * Serializable value holding a session id plus start and end strings, each nullable.
 */
package com.velvatra.hermes.adapter.notification

import java.io.Serializable

data class FindMsgSession constructor(
    val sessionId: String?,
    val start: String?,
    val end: String?
) : Serializable
