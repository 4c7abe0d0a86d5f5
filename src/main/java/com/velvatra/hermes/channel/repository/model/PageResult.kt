/*
 * One page of serializable items with optional count, end flag and anchor; every field defaults to
 * null.
 */
package com.velvatra.hermes.channel.repository.model

import java.io.Serializable

data class PageResult<out T : Serializable>(
    val count: Long? = null,
    val end: Boolean? = null,
    val list: List<T>? = null,
    val anchor: String? = null,
    val emptyMsg: String? = null,
    val sign: String? = null
) : Serializable
