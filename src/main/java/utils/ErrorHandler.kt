package utils

import android.app.Activity
import android.app.AlertDialog
import android.text.TextUtils

/**
 * Shows a server's error message in a dialog; an empty message shows nothing.
 */
object ErrorHandler {
    @JvmStatic
    fun showError(activity: Activity?, ext: Map<String, *>?, msg: String?) {
        if (activity == null || activity.isFinishing || TextUtils.isEmpty(msg)) return
        AlertDialog.Builder(activity)
            .setMessage(msg)
            .setPositiveButton(android.R.string.ok, null)
            .show()
    }
}
