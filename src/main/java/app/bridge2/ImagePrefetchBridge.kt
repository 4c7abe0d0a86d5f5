package app.bridge2

import app.bridge.ConfirmCallback
import app.h5bridge.H5BridgeBase
import com.alibaba.fastjson.JSONObject

class ImagePrefetchBridge : ConfirmCallback {
    override fun confirm(
        context: H5BridgeBase?,
        params: JSONObject?,
        callback: () -> Unit
    ) {
        val urls = params?.getJSONArray("urls")
        val currentUrl = params?.getString("current")
        // Null params, a missing "urls" array or an empty one all return here.
        if (urls?.size ?: 0 == 0) {
            return
        }
    }
}
