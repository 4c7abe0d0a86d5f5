/*
 * Detects the soft keyboard opening and closing by showing an invisible popup that resizes with
 * the input method and watching its layout. The constructor posts showAtLocation to the anchor.
 * After that, each global layout compares the popup's visible frame bottom with the largest bottom
 * seen so far. A change to shown stores the height through PanelController's companion and
 * notifies the listener; a change to hidden only notifies it. detach removes the layout listener
 * and dismisses the popup.
 */
package chat.panel

import android.content.Context
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.widget.PopupWindow
import com.bx.calmelor.trace.core.AppMethodBeat
import ui.util.ScreenUtils

class KeyboardPopup(private var context: Context, anchorView: View) : PopupWindow(), ViewTreeObserver.OnGlobalLayoutListener {
    /**
     * Largest visible-frame bottom seen so far, used as the bottom with no keyboard; it only
     * grows, so if the keyboard is already open at the first layout, measured heights read too
     * small until a larger bottom appears.
     */
    private var maxBottom = 0
    /**
     * Edge flag, so the listener fires once per show or hide transition rather than on every
     * layout pass.
     */
    private var keyboardShown = false
    private var listener: KeyboardListener? = null

    init {
        AppMethodBeat.i(27608)
        val popupView = View(context)
        contentView = popupView
        width = 0
        // -1 is MATCH_PARENT, so the popup spans the window height and its visible frame shrinks
        // when the keyboard takes space.
        height = -1
        setBackgroundDrawable(ColorDrawable(0))
        // ADJUST_RESIZE together with INPUT_METHOD_NEEDED makes the popup window resize for the
        // keyboard, which is what onGlobalLayout measures.
        softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
        inputMethodMode = INPUT_METHOD_NEEDED
        popupView.viewTreeObserver.addOnGlobalLayoutListener(this)
        // Posted so showAtLocation runs on the anchor's message queue after the constructor
        // returns, rather than during construction.
        anchorView.post(object : Runnable {
            override fun run() {
                AppMethodBeat.i(27604)
                showAtLocation(anchorView, Gravity.NO_GRAVITY, 0, 0)
                AppMethodBeat.o(27604)
            }
        })
        AppMethodBeat.o(27608)
    }

    fun detach() {
        AppMethodBeat.i(27606)
        val popupView = contentView
        popupView.viewTreeObserver.removeOnGlobalLayoutListener(this)
        dismiss()
        AppMethodBeat.o(27606)
    }

    fun clearListener() {
        listener = null
    }

    fun setListener(listener: KeyboardListener?) {
        this.listener = listener
    }

    override fun onGlobalLayout() {
        AppMethodBeat.i(27605)
        val r = Rect()
        contentView.getWindowVisibleDisplayFrame(r)
        if (r.bottom > maxBottom) {
            maxBottom = r.bottom
        }
        val screenHeight = ScreenUtils.getScreenHeight()
        // Example: maxBottom 2000 and r.bottom 1200 give 800, which exceeds 2000 / 5 = 400 on a
        // 2000-pixel screen, so the keyboard counts as visible.
        val keyboardHeight = maxBottom - r.bottom
        // The keyboard counts as shown once it covers more than a fifth of the screen
        val visible = keyboardHeight > screenHeight / 5
        if (!keyboardShown && visible) {
            keyboardShown = true
            // Example on a 2000-pixel screen: a 1200 keyboard is at least 1100 (55%), so 600 is
            // reported; an 800 keyboard is reported as 800.
            val height = if (keyboardHeight >= ScreenUtils.getScreenHeight() * 0.55) keyboardHeight / 2 else keyboardHeight
            PanelController.setKeyboardHeight(height)
            listener?.onKeyboardShown(height)
        } else if (keyboardShown && !visible) {
            keyboardShown = false
            listener?.onKeyboardHidden()
        }
        AppMethodBeat.o(27605)
    }

    interface KeyboardListener {
        fun onKeyboardShown(height: Int)
        fun onKeyboardHidden()
    }
}
