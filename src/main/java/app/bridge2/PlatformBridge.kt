/*
 * Implements the JS bridge for platform requests with almost no work. init does nothing and
 * getData returns no entries. sendRequest keeps the output callback, registerHandler keeps
 * nothing, and onDestroy drops the stored callback.
 */
package app.bridge2

import android.text.TextUtils
import app.bridge.JsBridge
import app.h5bridge.H5BridgeBase
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject

class PlatformBridge : JsBridge {
    /**
     * Only the latest sendRequest's output is kept, because each call replaces the one before.
     */
    private var outputCallback: Function1<JSONObject, Unit>? = null

    override fun init() {
    }

    override fun getData(): JSONArray {
        // A new empty array is made on each call, so callers never share one.
        return JSONArray()
    }

    override fun sendRequest(
        context: H5BridgeBase,
        platform: String,
        output: Function1<JSONObject, Unit>
    ) {
        this.outputCallback = output
        TextUtils.isEmpty(platform)
    }

    override fun registerHandler(platform: String, output: Function1<JSONObject, Unit>) {
        TextUtils.isEmpty(platform)
    }

    /**
     * Releases the callback so the bridge stops holding the page's closure after it is destroyed.
     */
    override fun onDestroy() {
        val callback = this.outputCallback
        if (callback != null) {
            this.outputCallback = null
        }
    }

    companion object
}
