/*
 * Callbacks for a panel switch animation's start, frames and end.
 */
package chat.panel

interface PanelAnimationListener {
    fun onStart()

    fun onEnd()

    fun onUpdate()
}
