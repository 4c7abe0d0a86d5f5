/*
 * Shows or hides the soft keyboard for a view through InputMethodManager. A null view does
 * nothing, and showKeyboard and hideKeyboard only call the other two.
 */
package keyboard

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

object KeyboardUtils {

    @JvmStatic
    fun showSoftInput(view: View?) {
        view ?: return
        // The view takes focus first, because the input method shows for the focused view.
        view.requestFocus()
        val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        imm?.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }

    @JvmStatic
    fun hideSoftInput(view: View?) {
        view ?: return
        val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        imm?.hideSoftInputFromWindow(view.windowToken, 0)
    }

    @JvmStatic
    fun showKeyboard(view: View?) = showSoftInput(view)

    @JvmStatic
    fun hideKeyboard(view: View?) = hideSoftInput(view)
}
