/*
 * Stand-in for the media SDK's player events (android.slkmedia, not served by any registry).
 */
package android.slkmedia.mediaplayer;

public interface VideoViewListener {
    void onPrepared();

    void onError(int what, int extra);

    void onInfo(int what, int extra);

    void onCompletion();

    void onVideoSizeChanged(int width, int height);

    void onBufferingUpdate(int percent);

    void OnSeekComplete();
}
