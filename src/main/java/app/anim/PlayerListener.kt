package app.anim

/** The gift video view's playback events, under the name the gift player imports. */
typealias PlayerListener = android.slkmedia.mediaplayer.YPPVideoView.PlayerListener
