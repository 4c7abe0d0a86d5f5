package ui.holder

import android.app.Activity
import app.visibility.GlobalLayoutWatcher

/**
 * Tells its listener when the soft keyboard of the activity's window opens or closes, until it is
 * released.
 */
class KeyboardListener(activity: Activity) : GlobalLayoutWatcher.KeyboardListener {

    interface OnKeyboardChangeListener {
        fun onKeyboardHide()

        fun onKeyboardShow()
    }

    private val watcher = GlobalLayoutWatcher(activity.window.decorView)
    private var listener: OnKeyboardChangeListener? = null

    init {
        watcher.addListener(this)
    }

    fun setListener(listener: OnKeyboardChangeListener?) {
        this.listener = listener
    }

    fun release() {
        listener = null
        watcher.view.viewTreeObserver.removeOnGlobalLayoutListener(watcher)
    }

    override fun onKeyboardShown(keyboardHeight: Int) {
        listener?.onKeyboardShow()
    }

    override fun onKeyboardHidden() {
        listener?.onKeyboardHide()
    }
}
