/*
 * Shows a toast on the main thread, with the style set by type 0, 1 or 2; any other type shows
 * nothing.
 */
package app.bridge2

import app.bridge.ProgressListener
import app.toast.ToastUtils2 as ToastUtils
import toast.showMessage

class LogBridge : ProgressListener {
    override fun showToast(message: String?, type: Int) {
        this.runOnUiThread {
            when (type) {
                0 -> showMessage(message)
                1 -> ToastUtils.showError(message)
                2 -> ToastUtils.show(message)
            }
        }
    }
}
