/*
 * Lets a page subscribe to server pushes that arrive through TunnelManager, and stop again. The
 * receive action installs one body listener that answers the event of that same call for every
 * push it gets. The not-receive action removes that listener from TunnelManager.
 */
package com.velvatra.android.h5container.plugin.mercury

import com.alibaba.fastjson.JSONObject
import com.velvatra.android.h5container.core.H5Event
import com.velvatra.android.h5container.web.ResponseData
import app.h5bridge.H5BridgeBase
import app.webview2.TagCollector
import h5.factory.AlriLix
import tunnel.TunnelManager

/**
 * tunnel插件
 */
class MercuryPlugin : AlriLix() {

    companion object {
        /**
         * Tunnel 接收服务端推送
         */
        const val ACTION_RECEIVE_SERVER_PUSH = "mercury_receive_server_push"

        /**
         * Tunnel 不接收服务端推送
         */
        const val ACTION_NOT_RECEIVE_SERVER_PUSH = "mercury_not_receive_server_push"
    }


    /**
     * Holds the single listener this plugin has registered; it is replaced on each receive action.
     */
    private var receivePushListener:((body: ByteArray?) -> Unit)? = null

    override fun onPrepare(h5EventFilter: TagCollector?) {
        h5EventFilter?.addTag(ACTION_RECEIVE_SERVER_PUSH)
        h5EventFilter?.addTag(ACTION_NOT_RECEIVE_SERVER_PUSH)
    }

    override fun handleEvent(bridgeContext: H5BridgeBase?, h5Event: H5Event?) {
        when(h5Event?.action) {
            ACTION_NOT_RECEIVE_SERVER_PUSH -> {
                // The listener is removed from TunnelManager but the field keeps it, and no
                // response is sent for this action.
                receivePushListener?.run {
                    TunnelManager.removeBodyListener(this)
                }
            }
            ACTION_RECEIVE_SERVER_PUSH -> {
                // The previous listener is removed first, so repeated subscribe actions keep one
                // registration rather than delivering each push several times.
                receivePushListener?.let { TunnelManager.removeBodyListener(it) }
                receivePushListener = fun(body: ByteArray?) {
                    val dataMap: MutableMap<String, Any> = JSONObject()
                    // Bytes are decoded as UTF-8, the default of Kotlin's String(ByteArray). A
                    // null body becomes the text "null", because toString is called on the null
                    // result of let.
                    dataMap["content"] = body?.let { String(it) }.toString()
                    val response = ResponseData(0, "", dataMap)
                    bridgeContext?.respond(h5Event, response)
                }
                receivePushListener?.let { TunnelManager.addBodyListener(it) }
            }
        }
    }
}
