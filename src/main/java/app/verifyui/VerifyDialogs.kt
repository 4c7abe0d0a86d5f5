package app.verifyui

import android.app.Activity
import com.elralix.verification.ui.VerifyResultActivity

/**
 * The screens that end a security verification: success, failure, an error with the server's
 * message, or a plain message. Each opens the result page (VerifyResultActivity), which reports
 * the outcome to the waiting verification when it closes.
 */
object VerifyDialogs {

    @JvmStatic
    fun showSuccess(activity: Activity) = VerifyResultActivity.start(activity, true)

    @JvmStatic
    fun showFailure(activity: Activity) = VerifyResultActivity.start(activity, false)

    @JvmStatic
    @JvmOverloads
    fun showError(activity: Activity, msg: String? = null) =
        VerifyResultActivity.start(activity, false, desc = if (msg.isNullOrBlank()) "验证出错，请稍后重试" else msg)

    @JvmStatic
    fun showMessage(activity: Activity, msg: String?) {
        if (!msg.isNullOrBlank()) VerifyResultActivity.start(activity, false, desc = msg)
    }
}
