/*
 * Serializable set of link display fields; each is nullable yet defaults to a non-null value, with
 * type defaulting to 1.
 */
package com.velvatra.android.pt.model

import java.io.Serializable

data class MsgLinkInfoDTO(
    val type: Int? = 1,
    val title: String? = "",
    val subtitle: String? = "",
    val cover: String? = "",
    val icon: String? = "",
    val siteName: String? = "",
    val link: String? = ""
) : Serializable
