/*
 * Placeholder for PanelType.NONE with no view and zero height, whose show and hide do nothing, so
 * switching to it only collapses the panel area; setEditText just forwards to the interface's
 * empty default.
 */
package chat.panel

import android.view.View
import android.widget.EditText
import com.bx.calmelor.trace.core.AppMethodBeat
import com.velvatra.android.pt.chatroom.widget.panel.PanelType

class NonePanel : PanelHost {
    override fun show(keepFocus: Boolean) {}

    override fun hide(keepFocus: Boolean) {}

    override fun getPanelType(): PanelType {
        return PanelType.NONE
    }

    override fun getView(): View? {
        return null
    }

    override fun getPanelHeight(): Int {
        return 0
    }

    override fun setEditText(text: EditText?) {
        AppMethodBeat.i(27569)
        super.setEditText(text)
        AppMethodBeat.o(27569)
    }
}
