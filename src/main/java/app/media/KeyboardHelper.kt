/*
 * Shows, hides and queries the soft keyboard through InputMethodManager, printing and swallowing
 * exceptions. Null views are ignored.
 */
package app.media

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import app.ui.ActivityTracker
import com.bx.calmelor.trace.core.AppMethodBeat

object KeyboardHelper {

    init {
        AppMethodBeat.i(27473);
        AppMethodBeat.o(27473);
    }

    /**
     * Asks the application's InputMethodManager whether any view is active for input, which is not
     * the same as the keyboard being visible. Returns false when the service is missing or a call
     * throws.
     */
    fun isKeyboardActive(): Boolean {
        AppMethodBeat.i(27470);
        return try {
            val imm =
                ActivityTracker.getApplication().getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
            val active: Boolean = imm?.isActive ?: false
            AppMethodBeat.o(27470);
            active
        } catch (e: Exception) {
            e.printStackTrace()
            AppMethodBeat.o(27470);
            false
        }
    }

    fun showKeyboard(view : View?) {
        AppMethodBeat.i(27471);
        try {
            view ?: run {
                AppMethodBeat.o(27471);
                return
            }
            // Focus comes first because showSoftInput targets the view that should take input.
            // SHOW_IMPLICIT marks the request as not explicitly made by the user.
            view.requestFocus()
            val keyboard =
                view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
            keyboard?.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        AppMethodBeat.o(27471);
    }

    fun hideKeyboard(view : View?) {
        AppMethodBeat.i(27472);
        try {
            view ?: run {
                AppMethodBeat.o(27472);
                return
            }
            var imm = view.context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
            // Hides by the view's window token, so the view need not have focus. Flags 0 hide the
            // keyboard however it was shown.
            imm?.hideSoftInputFromWindow(view.windowToken, 0)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        AppMethodBeat.o(27472);
    }


}
