/*
 * Lists the events the video player reports to its host. Every method except onProgressChanged
 * receives the player instance. onCompletion also passes the selected URI, onSourceLoaded passes
 * the loaded source, and onError passes the exception.
 */
package media;

import android.net.Uri;

import com.velvatra.android.luxalbum.video.capture.LuxAlbumEasyVideoPlayer;

/**
 * What LuxAlbumEasyVideoPlayer reports about its source and playback.
 */
public interface EasyVideoCallback {

    void onPrepared(LuxAlbumEasyVideoPlayer player);

    void onBuffering(LuxAlbumEasyVideoPlayer player);

    /** Playback position in milliseconds, while playing. */
    void onProgressChanged(int progress);

    void onCompletion(LuxAlbumEasyVideoPlayer player, Uri selectedUri);

    void onSourceLoaded(LuxAlbumEasyVideoPlayer player, Uri source);

    void onError(LuxAlbumEasyVideoPlayer player, Exception e);

    void onPlaying(LuxAlbumEasyVideoPlayer player);

    void onStarted(LuxAlbumEasyVideoPlayer player);

    void onPaused(LuxAlbumEasyVideoPlayer player);
}
