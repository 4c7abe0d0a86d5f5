package toast

import androidx.annotation.StringRes
import app.toast.ToastUtils2
import ui.util.getStringById

/**
 * Toasts under the name that the login screens call.
 */
object ToastUtils {
    /** Shows the string as an icon-font toast with the default icon. */
    @JvmStatic
    fun showIconFontDefault(@StringRes textRes: Int) {
        ToastUtils2.showIconFont(getStringById(textRes))
    }

    /** Shows the string as a plain toast. */
    @JvmStatic
    fun show(@StringRes textRes: Int) {
        ToastUtils2.showText(textRes)
    }
}
