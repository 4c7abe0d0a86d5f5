/*
 * Stand-in for the media SDK's player (android.slkmedia, not served by any registry). Only its
 * options are used here; VideoTextureView plays through Android's own MediaPlayer.
 */
package android.slkmedia.mediaplayer;

public class MediaPlayer {
    public static class MediaPlayerOptions {
        public boolean isUseNewPrivateMediaPlayerCore;
        public boolean enableAsyncDNSResolver;
        public boolean isVideoOpaque = true;
        public int mediaPlayerMode;
        public int videoDecodeMode;
        public int externalRenderMode;
        public String backupDir;
    }
}
