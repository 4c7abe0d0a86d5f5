/*
 * Emoji panel view that plugs into the panel framework through PanelHost. It inflates its layout
 * on creation and reports the EMOJI type and its own current height. On show it runs the optional
 * onShowListner callback before making itself visible.
 */
package com.velvatra.android.pt.chatroom.publish.panel

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout

import app.res.ids.LayoutRes2
import chat.panel.PanelHost

import com.bx.calmelor.trace.core.AppMethodBeat
import com.velvatra.android.pt.chatroom.widget.panel.PanelType

class EmojiPanel @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), PanelHost {

    var onShowListner: (() -> Unit)? = null

    init {
        AppMethodBeat.i(27418);
        View.inflate(context, LayoutRes2.emojiPanelLayout, this)
        // Starts fully transparent; show() changes only visibility, not alpha.
        alpha = 0f
        AppMethodBeat.o(27418);
    }

    /**
     * 是否保持焦点
     */
    override fun show(keepFocus: Boolean) {
        AppMethodBeat.i(27416);
        onShowListner?.invoke()
        visibility = View.VISIBLE
        AppMethodBeat.o(27416);
    }

    /**
     * Does nothing, so visibility and alpha stay as they were after hide.
     */
    override fun hide(keepFocus: Boolean) {
    }

    override fun getPanelHeight(): Int {
        AppMethodBeat.i(27417);
        // This is the laid-out height, which is 0 before the first layout pass.
        val height = height
        AppMethodBeat.o(27417);
        return height
    }

    override fun getPanelType(): PanelType {
        return PanelType.EMOJI
    }

    override fun getView(): View? {
       return this
    }

    override fun setEditText(text: EditText?) {
        AppMethodBeat.i(27420);
        super<PanelHost>.setEditText(text)
        AppMethodBeat.o(27420);
    }
}
