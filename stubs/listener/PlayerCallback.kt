package listener

import ui.binding.BindingTrigger

/**
 * Stand-in for the keyboard-panel switching library (not served): what the switcher tells about
 * its panels, when one is picked, when a panel's size changes, and when switching starts or stops.
 */
interface PlayerCallback {
    fun onTrackChanged(panelView: BindingTrigger?)

    fun onPlayerStateChanged(panelView: BindingTrigger?, portrait: Boolean, oldWidth: Int, oldHeight: Int, width: Int, height: Int)

    fun onStart()

    fun onStop()
}
