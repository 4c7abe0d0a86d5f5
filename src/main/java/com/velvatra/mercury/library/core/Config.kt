package com.velvatra.mercury.library.core

import org.json.JSONObject

/**
 * Settings of the Mercury long connection. The server pushes the timings (MercuryInit.applyConfig);
 * the address comes from the settings mercury.host and mercury.port (system properties), which
 * point at this machine unless set.
 */
object Config {

    enum class Env { DEV, UAT, RELEASE }

    var env: Env = Env.RELEASE
        private set

    /** Set when the tunnel is stopped, so the next start beats at once. */
    @Volatile
    var heartBeatInitFlag: Boolean = true

    private var closed = false
    private var closeInBackground = false
    private var pingTimeout = 10_000L
    private var pingInterval = 30_000L
    private var backgroundPingInterval = 60_000L
    private var handshakeTimeout = 10_000L
    private var connectTimeout = 10_000L
    private var exceptionInterval = 60_000L
    private var deviceInfo: JSONObject = JSONObject()

    fun setEnv(env: Env) {
        this.env = env
    }

    fun setClose(close: Boolean) {
        closed = close
    }

    fun setCbc(close: Boolean) {
        closeInBackground = close
    }

    fun setPingTimeout(millis: Long) {
        pingTimeout = millis
    }

    fun setPingInterval(millis: Long) {
        pingInterval = millis
    }

    fun setBackgroundPingInterval(millis: Long) {
        backgroundPingInterval = millis
    }

    fun setHandshakeTimeout(millis: Long) {
        handshakeTimeout = millis
    }

    fun setConnectTimeout(millis: Long) {
        connectTimeout = millis
    }

    fun setExceptionInterval(millis: Long) {
        exceptionInterval = millis
    }

    fun setDeviceInfo(info: JSONObject) {
        deviceInfo = info
    }

    /** The app's start builds the device info with fastjson: the same fields, kept as JSON. */
    fun setDeviceInfo(info: com.alibaba.fastjson.JSONObject) = setDeviceInfo(JSONObject(info.toJSONString()))

    /** The app's id with the Mercury server: "a" of the device info. */
    fun appId(): Int = deviceInfo.optInt("a")

    fun isClosed(): Boolean = closed

    fun closeInBackground(): Boolean = closeInBackground

    fun heartbeatTimeout(): Long = pingTimeout

    fun heartbeatInterval(): Long = pingInterval

    fun backgroundHeartbeatInterval(): Long = backgroundPingInterval

    fun handshakeTimeout(): Long = handshakeTimeout

    fun connectTimeout(): Long = connectTimeout

    /** The least time between two reports of the same connect failure. */
    fun reportInterval(): Long = exceptionInterval

    fun host(): String = System.getProperty("mercury.host", "localhost")

    /** Used when host() resolves to no address. */
    fun defaultIp(): String = System.getProperty("mercury.host", "localhost")

    fun port(): Int = System.getProperty("mercury.port", "8810").toInt()

    /** The device info as a map; the handshake body starts from it. */
    fun buildProbeConfig(): Map<String, Any?> {
        val map = LinkedHashMap<String, Any?>()
        val keys = deviceInfo.keys()
        while (keys.hasNext()) {
            val key = keys.next()
            map[key] = deviceInfo.opt(key)
        }
        return map
    }
}
