/*
 * Serializable request model that carries the current and previous device and registration ids
 * with a status, a regIdType and an appId; appId starts at 10 and regIdType at 0 unless a caller
 * sets them.
 */
package com.velvatra.pushservice.repository.model

import java.io.Serializable

/**
 * 请求数据模型
 */
class JPushRegistrationRequest : Serializable {

    /**
     * deviceId
     */
    var deviceId: String? = null

    /**
     * registrationId
     */
    var registrationId: String? = null

    var regIdType: Int = 0

    /**
     * oldDeviceId
     */
    var oldDeviceId: String? = null

    /**
     * oldRegistrationId
     */
    var oldRegistrationId: String? = null

    /**
     * status
     */
    var status: String? = null

    /**
     * appId
     */
    var appId: Int = 10
}
