/*
 * Opens WebViewCatptureActivity from the page's hosting activity and passes the page's url and
 * shareData strings as intent extras. No response is sent back to the page for this action.
 */
package com.velvatra.android.h5container.plugin.page

import android.content.Intent
import com.velvatra.android.h5container.core.H5Event
import app.h5bridge.H5BridgeBase
import app.webview2.TagCollector
import h5.factory.AlriLix

class AcitityDialogPlugin: AlriLix() {

    companion object {
        /**
         * 弹窗
         */
        const val ACTION_POP_ACTIVITY_DIALOG = "page_openActivityDialog"
    }

    override fun onPrepare(h5EventFilter: TagCollector) {
        h5EventFilter.addTag(ACTION_POP_ACTIVITY_DIALOG)
    }

    override fun handleEvent(bridgeContext: H5BridgeBase?, h5Event: H5Event?) {
        when(h5Event?.action) {
            ACTION_POP_ACTIVITY_DIALOG -> {
                // Missing params or values become empty strings, so the activity always receives
                // both extras.
                val url = h5Event?.params?.getString("url") ?: ""
                val shareDataParam = h5Event?.params?.getString("shareData") ?: ""
                val intent = Intent(h5Context.activity, WebViewCatptureActivity::class.java).apply {
                    this.putExtra("url", url)
                    this.putExtra("shareData", shareDataParam)
                }
                h5Context.activity.startActivity(intent)
            }
        }
    }

}
