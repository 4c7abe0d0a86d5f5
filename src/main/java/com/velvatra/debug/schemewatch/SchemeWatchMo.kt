/*
 * Serializable title and description pair; the interceptor stores the rebuilt scheme as title.
 */
package com.velvatra.debug.schemewatch

import java.io.Serializable

data class SchemeWatchMo(val title: String, val desc: String) : Serializable
