/*
 * Serializable, mutable holder of app version, app type and channel, all defaulting to null.
 */
package com.velvatra.demeter.entity

import java.io.Serializable

class DemeterInitModel(var appVersion: String? = null, var appType: DemeterAppType? = null, var channel: String? = null) : Serializable
