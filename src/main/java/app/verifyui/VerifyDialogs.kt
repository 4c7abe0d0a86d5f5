package app.verifyui

import android.app.Activity
import android.app.AlertDialog

/**
 * The dialogs that end a security verification: success, failure, an error with the server's
 * message, or a plain message. Nothing is shown on a finishing activity.
 */
object VerifyDialogs {

    @JvmStatic
    fun showSuccess(activity: Activity) = show(activity, "认证成功")

    @JvmStatic
    fun showFailure(activity: Activity) = show(activity, "认证失败，请重试")

    @JvmStatic
    @JvmOverloads
    fun showError(activity: Activity, msg: String? = null) =
        show(activity, if (msg.isNullOrBlank()) "验证出错，请稍后重试" else msg)

    @JvmStatic
    fun showMessage(activity: Activity, msg: String?) {
        if (!msg.isNullOrBlank()) show(activity, msg)
    }

    private fun show(activity: Activity, message: String) {
        if (activity.isFinishing) return
        AlertDialog.Builder(activity)
            .setMessage(message)
            .setPositiveButton(android.R.string.ok, null)
            .show()
    }
}
