/*
 * Serializable data class whose nine fields are all nullable var properties defaulting to null, so
 * it can be built with no arguments.
 */
package com.pt.notification.action

import java.io.Serializable

data class KickOutBean(
    var uid: String? = null,
    var toast: String? = null,
    var blockScene: Int? = null,
    var product: String? = null,
    var businessCode: String? = null,
    var businessId: String? = null,
    var appId: String? = null,
    var udid: String? = null,
    var type: String? = null
) : Serializable
