/*
 * Callback contract for player events: track changes, state updates carrying a BindingTrigger,
 * start and stop.
 */
package listener

import ui.binding.BindingTrigger

interface PlayerCallback {
    fun onTrackChanged(trigger: BindingTrigger?)
    fun onPlayerStateChanged(trigger: BindingTrigger?, enabled: Boolean, visibility: Int, playIcon: Int, trackName: Int, artistName: Int)
    fun onStart()
    fun onStop()
}
