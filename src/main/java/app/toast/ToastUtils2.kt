/*
 * Static facade over ToastUtils for plain, error, icon and resource-based toasts and for loading
 * dialogs. Most methods wrap their work in AppMethodBeat.i and AppMethodBeat.o with the same id,
 * and the rest just forward to another method here. Text overloads take a CharSequence and
 * resource overloads take an Int id. @JvmStatic and @JvmOverloads let Java call these as static
 * methods, with defaulted arguments left out.
 */
package app.toast

import android.app.Dialog
import android.content.Context
import androidx.annotation.StringRes
import com.bx.calmelor.trace.core.AppMethodBeat
import ui.util.getStringById

object ToastUtils2 {

    @JvmStatic
    fun showText(@StringRes textRes: Int) {
        AppMethodBeat.i(27113) //app.toast.ToastUtils2.showText
        // Resource id 0 is never a valid resource, so nothing is shown. AppMethodBeat.o still
        // runs, which keeps the i/o pair matched.
        if (textRes != 0) {
            show(getStringById(textRes))
        }
        AppMethodBeat.o(27113) //app.toast.ToastUtils2.showText (I)V
    }

    @JvmStatic
    fun showToast(text: CharSequence?) = show(text)

    @JvmStatic
    @JvmOverloads
    fun show(text: CharSequence?) {
        AppMethodBeat.i(27110) //app.toast.ToastUtils2.show
        ToastUtils.showSuccess(text, 0)
        AppMethodBeat.o(27110) //app.toast.ToastUtils2.show (Ljava/lang/CharSequence;)V
    }

    /**
     * Java callers also get createLoadingDialog(context), which uses the default msg. The Dialog
     * built by ToastUtils is returned unchanged.
     */
    @JvmStatic
    @JvmOverloads
    fun createLoadingDialog(context: Context, msg: CharSequence? = ""): Dialog {
        AppMethodBeat.i(27120) //app.toast.ToastUtils2.createLoadingDialog
        var dialog = ToastUtils.createLoadingDialog(context, msg, true)
        AppMethodBeat.o(27120) //app.toast.ToastUtils2.createLoadingDialog (Landroid/content/Context;Ljava/lang/CharSequence;)Landroid/app/Dialog;
        return dialog
    }


    @JvmStatic
    @JvmOverloads
    fun showError(text: CharSequence?) {
        AppMethodBeat.i(27100) //app.toast.ToastUtils2.showError
        ToastUtils.showFailure(text, 0)
        AppMethodBeat.o(27100) //app.toast.ToastUtils2.showError (Ljava/lang/CharSequence;)V
    }

    /**
     * Overloads are chosen by the first argument's type: a CharSequence selects this version, and
     * an Int resource id selects the next one, which hands the id to ToastUtils.showIconToastRes.
     */
    @JvmStatic
    @JvmOverloads
    fun showIconFont(text: CharSequence?, @StringRes iconRes: Int = 0, iconFontPath: String = "") {
        AppMethodBeat.i(27076) //app.toast.ToastUtils2.showIconFont
        ToastUtils.showIconToast(text, iconRes, iconFontPath, 0, 0)
        AppMethodBeat.o(27076) //app.toast.ToastUtils2.showIconFont
    }

    @JvmStatic
    @JvmOverloads
    fun showIconFont(@StringRes textRes: Int, @StringRes iconRes: Int = 0, iconFontPath: String = "") {
        AppMethodBeat.i(27080) //app.toast.ToastUtils2.showIconFont
        ToastUtils.showIconToastRes(textRes, iconRes, iconFontPath, 0, 0)
        AppMethodBeat.o(27080) //app.toast.ToastUtils2.showIconFont
    }

    /**
     * Passes only the text, so showIconFont receives iconRes 0 and its default iconFontPath.
     */
    @JvmStatic
    @JvmOverloads
    fun showIcon(text: CharSequence?) {
        showIconFont(text)
    }

    @JvmStatic
    @JvmOverloads
    fun showIcon(@StringRes textRes: Int) {
        showIconFont(textRes)
    }

}
