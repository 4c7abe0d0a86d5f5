/*
 * Plain mutable holder of four playback switches; only enabled starts true.
 */
package audio

class PlaybackFlags {
  var enabled = true
  var prepared = false
  var looping = false
  var muted = false
}
