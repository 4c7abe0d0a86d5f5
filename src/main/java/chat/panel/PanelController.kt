/*
 * Contract for switching between chat input panels, plus a companion that keeps the last measured
 * keyboard height in memory and in preferences. The companion reads the stored height once, on
 * first access, and writes back only when a new value differs, so KeyboardPopup can report a
 * height on every show without repeated writes.
 */
package chat.panel

import android.view.View
import android.widget.EditText
import app.indicator.AppHolder
import com.bx.calmelor.trace.core.AppMethodBeat
import com.velvatra.android.pt.chatroom.widget.panel.PanelType
import app.prefs3.PreferenceStore as SharedPrefsCache
import ui.util.toIntValue

interface PanelController {
    fun switchPanel(panelType: PanelType)

    fun getPanelType(): PanelType

    fun getEditText(): EditText?

    fun setEditText(editText: EditText)

    fun setPanelView(view: View) {}

    fun setPanelBottom(panelBottom: Int)

    fun setAnimationListener(listener: PanelAnimationListener)

    fun setPanelContentView(view: View?)

    /**
     * Returns the controller so several registrations can be chained.
     */
    fun <T : PanelHost> registerPanel(panel: T): PanelController

    fun addPanelListener(listener: PanelListener)

    fun removePanelListener(listener: PanelListener)

    companion object keyboardHeightStore {
        private const val KET_KEYBOARD_HEIGHT = "keyboard_height"
        private const val PT_DRAFT_SP = "pt_draft_sp"
        // In-memory copy; after the first load, reads never touch preferences.
        private var keyboardHeight = 0

        init {
            AppMethodBeat.i(27567)
            // When nothing is stored yet, 200 passed through toIntValue is used.
            keyboardHeight = SharedPrefsCache(AppHolder.getApplication(), PT_DRAFT_SP)[KET_KEYBOARD_HEIGHT, 200.toIntValue()]
            AppMethodBeat.o(27567)
        }

        fun getKeyboardHeight(): Int {
            return keyboardHeight
        }

        fun setKeyboardHeight(height: Int) {
            AppMethodBeat.i(27566)
            // Equal values are skipped, so repeated shows at the same height cause no preference
            // write.
            if (height != keyboardHeight) {
                keyboardHeight = height
                SharedPrefsCache(AppHolder.getApplication(), PT_DRAFT_SP)
                        .put(KET_KEYBOARD_HEIGHT, keyboardHeight)
            }
            AppMethodBeat.o(27566)
        }
    }
}
