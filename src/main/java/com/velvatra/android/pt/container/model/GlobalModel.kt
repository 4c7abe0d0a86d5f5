/*
 * Serializable immutable holder for one optional logo tag, null by default.
 */
package com.velvatra.android.pt.container.model

import java.io.Serializable

data class GlobalModel(val logoTag: String? = null) : Serializable
