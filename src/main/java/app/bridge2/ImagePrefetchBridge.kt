/*
 * Opens the app's picture preview screen for a list of image URLs sent from a web page. The URLs
 * and the current one come from the params JSON, each URL becomes a PictureModel, and the list
 * goes by route to the preview screen.
 */
package app.bridge2

import app.bridge.ConfirmCallback
import app.h5bridge.H5BridgeBase
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.fastjson.JSONObject
import com.velvatra.android.pt.album.preview.PictureModel

class ImagePrefetchBridge : ConfirmCallback {
    override fun preview(
        context: H5BridgeBase?,
        params: JSONObject?,
        callback: () -> Unit
    ) {
        val urls = params?.getJSONArray("urls")
        val currentUrl = params?.getString("current")
        // With no params or an empty urls array nothing opens and the callback is not called.
        if (urls?.size ?: 0 == 0) {
            return
        }
        // The pictures open in the app's preview screen at the current one (the first when it is
        // not among them).
        val pictures = ArrayList<PictureModel>()
        for (i in 0 until urls!!.size) {
            pictures.add(PictureModel().apply { previewUrl = urls.getString(i) })
        }
        ARouter.getInstance().build("/album/previewPicture")
            .withParcelableArrayList("data", pictures)
            .withInt("position", maxOf(0, urls.indexOf(currentUrl)))
            .navigation(context?.activity)
        // Called right after navigation starts, not when the preview closes.
        callback()
    }
}
