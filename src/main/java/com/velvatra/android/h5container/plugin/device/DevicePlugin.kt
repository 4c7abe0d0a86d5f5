/*
 * DevicePlugin answers five device-related actions that web pages send through a bridge. onPrepare
 * registers the action names, and handleEvent dispatches on the event's action, storing the latest
 * bridge context and event in fields first. Reachability and device info reply at once through
 * respond with a ResponseData. The geo reply is sent later, from the observeNetwork callback.
 * Shake watching keeps one ShakeDetector across calls, so watch and clear act on the same
 * instance, and shakes reach the page as "deviceShaked" web events rather than as responses.
 */
package com.velvatra.android.h5container.plugin.device

import android.content.res.Configuration
import android.os.Build
import android.view.View
import app.webview.H5Container
import com.alibaba.fastjson.JSONObject
import com.velvatra.android.h5container.core.H5Event
import com.velvatra.android.h5container.web.ResponseData
import app.h5bridge.H5BridgeBase
import app.webview2.TagCollector
import h5.factory.AlriLix
import statusbar.StatusBarUtil
import app.util6.DensityUtil
import app.util6.ShakeDetector

class DevicePlugin : AlriLix() {

    /**
     * Overwritten on every handleEvent call; the shake listener and geo callback use the captured
     * parameters instead.
     */
    private var h5BridgeContext: H5BridgeBase? = null
    private var h5Event: H5Event? = null
    /**
     * Null until the first watchShake; clearShake stops the detector but keeps the reference.
     */
    private var sensorManager: ShakeDetector? = null

    companion object {
        const val ACTION_GET_DEVICE_GEO = "device_getGeoInfo"
        const val ACTION_REACHABILITY = "device_reachability"
        const val ACTION_GET_DEVICE_INFO = "device_getDeviceInfo"
        const val ACTION_WATCH_SHAKE = "device_watchShake"
        const val ACTION_CLEAR_SHAKE = "device_clearShake"
    }

    /**
     * These tags match the when branches in handleEvent; any other action falls into the empty
     * else.
     */
    override fun onPrepare(h5EventFilter: TagCollector) {
        h5EventFilter.addTag(ACTION_REACHABILITY)
        h5EventFilter.addTag(ACTION_GET_DEVICE_GEO)
        h5EventFilter.addTag(ACTION_GET_DEVICE_INFO)
        h5EventFilter.addTag(ACTION_WATCH_SHAKE)
        h5EventFilter.addTag(ACTION_CLEAR_SHAKE)
    }

    override fun handleEvent(bridgeContext: H5BridgeBase, h5Event: H5Event) {
        h5BridgeContext = bridgeContext
        this.h5Event = h5Event

        when (h5Event.action) {
            ACTION_REACHABILITY -> {
                // With no network bridge the page gets code -10001 with null data; otherwise code
                // 0.
                if (H5Container.getNetworkBridge() == null) {
                    val data = ResponseData(-10001, "", null)
                    h5BridgeContext?.respond(h5Event, data)
                } else {
                    val status = H5Container.getNetworkBridge()?.getNetworkType()
                    val data = ResponseData(0, "", JSONObject().apply { put("status", status) })
                    h5BridgeContext?.respond(h5Event, data)
                }
            }
            ACTION_GET_DEVICE_INFO -> {
                val activity = h5Context.activity
                val deviceInfo = JSONObject().apply {
                    put("phone", Build.MODEL)
                    put("os", "Android")
                    put("version", Build.VERSION.RELEASE)
                    // A fixed 34, whatever the device.
                    put("safeAreaHeight", 34)
                }
                // Both bar heights come in pixels and are converted to dp before being sent.
                deviceInfo.put("statusbarHeight", DensityUtil.px2dp(StatusBarUtil.getStatusBarHeight(h5Context.activity)))
                deviceInfo.put("navbarHeight", DensityUtil.px2dp(StatusBarUtil.getNavigationBarHeight(h5Context.activity)))

                // Only landscape and portrait set the key; any other orientation value leaves
                // "orientation" out of the reply.
                when (activity.resources.configuration.orientation) {
                    Configuration.ORIENTATION_LANDSCAPE -> deviceInfo.put("orientation", "landscape")
                    Configuration.ORIENTATION_PORTRAIT -> deviceInfo.put("orientation", "portrait")
                }
                deviceInfo.put("fullscreen", true)

                // A set light-status-bar flag means dark status bar icons
                deviceInfo.put("statusBarType", if (h5Context.activity.window.decorView.systemUiVisibility == View.SYSTEM_UI_FLAG_FULLSCREEN) {
                    "hidden"
                } else if (h5Context.activity.window.decorView.systemUiVisibility == h5Context.activity.window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) {
                    "dark"
                } else if (h5Context.activity.window.decorView.systemUiVisibility == h5Context.activity.window.decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) {
                    "light"
                }else{
                    "light"
                })
                // A null title bar reports "hidden", and so does a bar that is INVISIBLE or GONE;
                // only VISIBLE gives "default".
                if (h5Context.createTitleBar() != null) {
                    val titleBar = h5Context.createTitleBar()
                    deviceInfo.put("navBarType", if (titleBar.visibility == View.VISIBLE) "default" else "hidden")
                } else {
                    deviceInfo.put("navBarType", "hidden")
                }

                h5BridgeContext?.respond(h5Event, ResponseData(0, "", deviceInfo))
            }

            ACTION_WATCH_SHAKE -> {
                // Each value is null when params is null or the key is absent, and is passed to
                // the setters as it is.
                val sensitivity = h5Event.params?.getInteger("sensitivity")
                val frequency = h5Event.params?.getInteger("frequency")
                val callbackDelay = h5Event.params?.getInteger("callbackDelay")

                // Each watch request stops any earlier detector, then builds a new one and replaces
                // the stored reference, so clearShake stops the detector from the latest watchShake.
                sensorManager?.stop()
                // The detector is bound to the bridge context's activity, not to h5Context.
                sensorManager = ShakeDetector(bridgeContext.activity)
                sensorManager?.apply {
                    this.setSensitivity(sensitivity)
                    this.setFrequency(frequency)
                    setListener(object : ShakeDetector.OnShakeListener {
                        override fun onShake() {
                            // Each shake fires a web event with an empty payload; the watch
                            // request itself gets no respond call.
                            bridgeContext.fireWebEvent("deviceShaked", "")
                        }

                    })
                    this.start()
                }


            }

            ACTION_CLEAR_SHAKE -> {
                // Does nothing if no watch has happened, and sends no response.
                sensorManager?.stop()
            }

            ACTION_GET_DEVICE_GEO -> {
                // With no network bridge, no reply is ever sent; the callback's last argument is
                // ignored.
                H5Container.getNetworkBridge()?.observeNetwork { success, longitude, latitude, country, province, city, district, _ ->
                    val data = JSONObject().apply {
                        put("success", success)
                        put("longitude", longitude)
                        put("latitude", latitude)
                        put("country", country)
                        put("province", province)
                        put("city", city)
                        put("district", district)
                        // The parts are joined with no separator, so "A", "B", "C", "D" becomes
                        // "ABCD", and a null part appears as the text "null".
                        put("fullAddress", "$country$province$city$district")
                    }
                    // The code is 0 even when success is false, so the page must read "success" to
                    // tell the outcome.
                    bridgeContext.respond(h5Event, ResponseData(0, "", data))
                }
            }
            else -> {
            }
        }
    }
}
