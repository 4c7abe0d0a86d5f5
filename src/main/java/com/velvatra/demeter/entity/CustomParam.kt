package com.velvatra.demeter.entity

import java.io.Serializable

/**
 * Header of each Demeter upload: the app and device it comes from.
 */
class CustomParam(
    var appVersion: String? = null,
    var appType: DemeterAppType? = null,
    var channel: String? = null,
    var platform: String? = "android",
    var osVersion: String? = null,
    var model: String? = null
) : Serializable
