/*
 * Serializable value holding a non-null preload url, version and root.
 */
package com.velvatra.android.h5container.preload.data

import java.io.Serializable

data class PreloadData(val url: String,
                       val version: String,
                       val root: String) :Serializable
