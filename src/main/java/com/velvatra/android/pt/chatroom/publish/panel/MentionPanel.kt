/*
 * Mention panel that inflates the input panel layout, reports the MENTION type and sizes its
 * clInput container to the stored keyboard height. show() and hide() do nothing, and setEditText
 * only delegates to PanelHost's default.
 */
package com.velvatra.android.pt.chatroom.publish.panel

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout

import androidx.constraintlayout.widget.ConstraintLayout

import app.res.ids.IdResources
import app.res.ids.LayoutRes2
import chat.panel.PanelController
import chat.panel.PanelHost

import com.bx.calmelor.trace.core.AppMethodBeat
import com.velvatra.android.pt.chatroom.widget.panel.PanelType

import java.util.HashMap

class MentionPanel @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), PanelHost {

    /**
     * Id-to-view cache, created on first lookup; null results are looked up again.
     */
    private var viewCache: HashMap<Int, View?>? = null

    init {
        AppMethodBeat.i(27433);
        // Unlike InputPanel and EmojiPanel, alpha is left at its default.
        View.inflate(context, LayoutRes2.inputPanelLayout, this)
        AppMethodBeat.o(27433);
    }

    override fun show(keepFocus: Boolean) {

    }

    override fun hide(keepFocus: Boolean) {

    }

    override fun getPanelHeight(): Int {
        AppMethodBeat.i(27432);
        val keyboardHeight = PanelController.keyboardHeightStore.getKeyboardHeight()

        // The non-null cast throws if clInput is not found; params are reassigned only when its
        // height differs from the stored keyboard height.
        if ((findCachedView(IdResources.clInput) as ConstraintLayout).height != keyboardHeight) {
            val params =
                (findCachedView(IdResources.clInput) as ConstraintLayout).layoutParams
            params.height = keyboardHeight
            (findCachedView(IdResources.clInput) as ConstraintLayout).layoutParams = params
        }
        AppMethodBeat.o(27432);
        // Returns the keyboard height whether or not the resize has taken effect.
        return keyboardHeight
    }

    override fun getPanelType(): PanelType {
        return PanelType.MENTION
    }

    override fun getView(): View {
       return this
    }

    override fun setEditText(editText: EditText?) {
        AppMethodBeat.i(27435);
        super.setEditText(editText)
        AppMethodBeat.o(27435);
    }

    fun findCachedView(id: Int): View? {
        AppMethodBeat.i(27436);
        if (viewCache == null) {
            viewCache = HashMap()
        }
        // A hit returns at once; a miss or cached null falls back to findViewById and stores the
        // result.
        var view = viewCache!![id]
        if (view == null) {
            view = findViewById(id)
            viewCache!![id] = view
        }
        AppMethodBeat.o(27436);
        return view
    }
}
