/*
 * Listener for a reset action and for changes to three state flags.
 */
package app.ui.dialog

interface LayoutCallback {
    fun onReset()

    fun onStateChanged(open: Boolean, showReset: Boolean, completed: Boolean)
}
