/*
 * Serializable contact-user record whose fields are all nullable; only mute has a default, null.
 */
package com.velvatra.sona.data.entity

import java.io.Serializable

data class ContactUserData(
    var uid: String?,
    var userId: String?,
    var roomId: String?,
    var isAnchor: Boolean?,
    var isCross: Boolean?,
    var mute: Boolean? = null
) : Serializable
