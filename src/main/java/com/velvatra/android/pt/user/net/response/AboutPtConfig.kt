/*
 * Serializable holder for a logo URL, customer phone details and a nullable list of link items.
 */
package com.velvatra.android.pt.user.net.response

import java.io.Serializable

data class AboutPtConfig(
    var logoUrl: String?,
    var customerTel: String?,
    var customerTelDesc: String?,
    var itemList: List<AboutPtConfigItem>?
) : Serializable
