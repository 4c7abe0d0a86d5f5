/*
 * Mutable holder for playback settings: path, video size, two optional views and an audio
 * processor, defaulting to empty, zero or null; toString prints every field.
 */
package app.stream2

import android.view.View
import audio.mix.NoOpAudioProcessor

class PlayParams(
        var path: String = "",
        var videoWidth: Int = 0,
        var videoHeight: Int = 0,
        var playVideoView: View? = null,
        var pullStreamView: View? = null,
        var callback: NoOpAudioProcessor? = null
) {
    override fun toString(): String {
        return "Params(path='$path', videoWidth=$videoWidth, videoHeight=$videoHeight, playVideoView=$playVideoView, pullStreamView=$pullStreamView, callback=$callback)"
    }
}
