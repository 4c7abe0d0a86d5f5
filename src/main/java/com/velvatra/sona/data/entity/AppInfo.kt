/*
 * Serializable holder for an integer appId and a nullable appSign string.
 */
package com.velvatra.sona.data.entity

import java.io.Serializable

class AppInfo : Serializable {
    var appId: Int = 0
    var appSign: String? = ""

}
