/*
 * Serializable wrapper holding one optional preview URL for an icon.
 */
package com.velvatra.android.pt.basehome.repository.model

import java.io.Serializable

data class IconInfo(val previewUrl: String?) : Serializable
