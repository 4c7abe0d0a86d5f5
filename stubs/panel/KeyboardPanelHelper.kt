package panel

import android.view.View
import android.view.ViewGroup
import android.view.Window
import com.velvatra.lux.component.keyboard.view.panel.LuxPanelView
import listener.PlayerCallback

/**
 * Stand-in for the keyboard-panel switching library (not served), which trades a dialog's soft
 * keyboard for one of its panels (LuxPanelView). The switching is not rebuilt: the helper keeps
 * the listener, and reset() closes the dialog's panels and tells the listener that switching
 * stopped.
 */
class KeyboardPanelHelper private constructor(private val root: View, private val listener: PlayerCallback?) {

    fun reset() {
        closePanels(root)
        listener?.onStop()
    }

    private fun closePanels(view: View) {
        if (view is LuxPanelView) {
            view.visibility = View.GONE
        } else if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                closePanels(view.getChildAt(i))
            }
        }
    }

    class Builder(private val window: Window, private val root: View) {
        private var listener: PlayerCallback? = null

        fun addListener(listener: PlayerCallback): Builder {
            this.listener = listener
            return this
        }

        fun setLogEnabled(enabled: Boolean): Builder = this

        fun setAnimationEnabled(enabled: Boolean): Builder = this

        fun build(showKeyboard: Boolean): KeyboardPanelHelper = KeyboardPanelHelper(root, listener)
    }
}
