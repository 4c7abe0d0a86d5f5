/*
 * Keyboard input panel for the EditText passed to setEditText. show() focuses it, places the
 * cursor and opens the soft keyboard, retrying once after 50 ms if the keyboard is not yet active.
 * hide() cancels that retry and closes the keyboard, and with keepFocus restores focus later.
 * getPanelHeight() sizes the clInput container to the stored keyboard height.
 */
package com.velvatra.android.pt.chatroom.publish.panel

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout

import androidx.constraintlayout.widget.ConstraintLayout

import app.media.KeyboardHelper
import app.res.ids.IdResources
import app.res.ids.LayoutRes2
import chat.panel.PanelController
import chat.panel.PanelHost

import com.bx.calmelor.trace.core.AppMethodBeat
import com.velvatra.android.pt.chatroom.widget.panel.PanelType

import java.util.HashMap

class InputPanel @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), PanelHost {

    /**
     * Lazily created map from view id to found view; a cached null is looked up again on the next
     * call.
     */
    private var viewCache: HashMap<Int, View?>? = null
    private var inputText: EditText? = null

    init {
        AppMethodBeat.i(27428);
        View.inflate(context, LayoutRes2.inputPanelLayout, this)
        alpha = 0f
        AppMethodBeat.o(27428);
    }

    override fun show(keepFocus: Boolean) {
        AppMethodBeat.i(27425);
        inputText?.run {
            requestFocus()
            requestFocusFromTouch()
            // A selectionEnd of -1 means no cursor, so it goes to the end: text "abc" gives 3.
            // Otherwise any range collapses to a cursor at its end.
            setSelection(
                if (selectionEnd == -1)
                    text?.length ?: 0
                else
                    selectionEnd
            )
            KeyboardHelper.showKeyboard(this)
            if (KeyboardHelper.isKeyboardActive()) return@run
            //键盘未弹出时稍后再尝试一次
            postDelayed(keyboardRetryTask, 50)
        }
        AppMethodBeat.o(27425);
    }

    override fun hide(keepFocus: Boolean) {
        AppMethodBeat.i(27426);
        if (!keepFocus) {
            inputText?.clearFocus()
        } else {
            // With keepFocus, focus and cursor are restored 100 ms later only if the field has
            // lost focus, using the same -1 rule.
            if (!(inputText?.hasFocus() ?: false)) {
                inputText?.postDelayed({
                    inputText?.requestFocus()
                    inputText?.requestFocusFromTouch()
                    inputText?.setSelection(
                        if (inputText?.selectionEnd == -1)
                            inputText?.text?.length ?: 0
                        else
                            inputText?.selectionEnd ?: 0
                    )
                }, 100)
            }
        }
        // Cancels a pending retry from show() so it cannot reopen the keyboard after hiding.
        inputText?.removeCallbacks(keyboardRetryTask)
        KeyboardHelper.hideKeyboard(inputText)
        AppMethodBeat.o(27426);
    }

    override fun getPanelHeight(): Int {
        AppMethodBeat.i(27427);
        val keyboardHeight = PanelController.keyboardHeightStore.getKeyboardHeight()

        // The non-null cast throws if clInput is missing. Params are reassigned only when heights
        // differ: a 600 px container with a stored 800 is set to 800.
        if ((findCachedView(IdResources.clInput) as ConstraintLayout).height != keyboardHeight) {
            val params =
                (findCachedView(IdResources.clInput) as ConstraintLayout).layoutParams
            params.height = keyboardHeight
            (findCachedView(IdResources.clInput) as ConstraintLayout).layoutParams = params
        }
        AppMethodBeat.o(27427);
        // Returns the stored height even before the resize is laid out.
        return keyboardHeight
    }

    override fun getPanelType(): PanelType {
        return PanelType.INPUT
    }

    /**
     * Only stores the field; show() and hide() do nothing while it is null.
     */
    override fun setEditText(editText: EditText?) {
        inputText = editText
    }

    private val keyboardRetryTask = Runnable {
        AppMethodBeat.i(27424);
        KeyboardHelper.showKeyboard(inputText)
        AppMethodBeat.o(27424)
    }

    fun findCachedView(id: Int): View? {
        AppMethodBeat.i(27430);
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view = viewCache!![id]
        if (view == null) {
            view = findViewById(id)
            viewCache!![id] = view
        }
        AppMethodBeat.o(27430);
        return view
    }

    override fun getView(): View? {
        return this
    }

}
