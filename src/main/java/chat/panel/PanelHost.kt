/*
 * One switchable panel: its type, view and height, with show and hide taking a keyboard-focus
 * hint.
 */
package chat.panel

import android.view.View
import android.widget.EditText
import com.velvatra.android.pt.chatroom.widget.panel.PanelType

interface PanelHost {
    fun show(keepFocus: Boolean = true)

    fun hide(keepFocus: Boolean)

    fun getPanelType(): PanelType

    fun getView(): View?

    fun getPanelHeight(): Int

    fun setEditText(text: EditText?) {}
}
