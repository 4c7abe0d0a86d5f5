/*
 * Immutable, serializable wrapper holding only a nullable version code string.
 */
package com.velvatra.android.gray.net

import java.io.Serializable

data class PopupReportRequest (val versionCode: String?): Serializable
