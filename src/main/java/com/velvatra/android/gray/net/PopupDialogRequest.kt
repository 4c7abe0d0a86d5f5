/*
 * Immutable, serializable request pairing a nullable version code with nullable ABI names.
 */
package com.velvatra.android.gray.net

import java.io.Serializable

data class PopupDialogRequest(val versionCode: String?, val abi: List<String>?) : Serializable
