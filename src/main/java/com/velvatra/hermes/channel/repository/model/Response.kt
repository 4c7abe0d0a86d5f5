/*
 * Wraps a call outcome with code, message, a success flag defaulting to false, optional result,
 * tid and ext.
 */
package com.velvatra.hermes.channel.repository.model

import java.io.Serializable

data class Response<out T>(
    val code: String? = null,
    val msg: String? = null,
    val success: Boolean = false,
    val result: T? = null,
    val tid: String? = null,
    val ext: Map<String, String>? = null
) : Serializable
