/*
 * Holds mutable player state, with the same four flags as PlaybackFlags plus an optional current
 * Track. Track is an inner class, so creating one needs a PlayerState instance. Its playPattern
 * and status setters just store the value between AppMethodBeat calls.
 */
package audio

import com.bx.calmelor.trace.core.AppMethodBeat
import com.velvatra.sona.component.audio.IAudioPlayer
import player.PlayListener

class PlayerState {
  var enabled = true

  var currentTrack: Track? = null

  inner class Track {
    var url: String? = null
    var listener: PlayListener? = null
    var playPattern = IAudioPlayer.PlayPattern.LOCAL
      set(value) {
        AppMethodBeat.i(7818)
        field = value
        AppMethodBeat.o(7818)
      }
    var status = IAudioPlayer.Status.IDLE
      set(value) {
        AppMethodBeat.i(7819)
        field = value
        AppMethodBeat.o(7819)
      }
    var index = -1
    var duration = -1L
  }

  var prepared = false
  var looping = false
  var muted = false
}
