/*
 * Returns a new MediaSessionDelegateImpl on each call, typed as MediaPlayerDelegate.
 */
package app.audio

object MediaPlayerDelegateFactory {
    @JvmStatic
    fun create(): MediaPlayerDelegate {
        return MediaSessionDelegateImpl()
    }
}
