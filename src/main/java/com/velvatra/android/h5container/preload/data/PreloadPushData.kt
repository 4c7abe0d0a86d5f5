/*
 * Serializable push payload pairing a type string with an optional OfflineItem list.
 */
package com.velvatra.android.h5container.preload.data

import java.io.Serializable

data class PreloadPushData(val type: String,
                           val data: List<OfflineItem>?) :Serializable
