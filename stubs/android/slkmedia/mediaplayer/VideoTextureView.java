/*
 * Stand-in for the media SDK's video view (android.slkmedia, not served by any registry). It plays
 * through Android's own android.media.MediaPlayer onto this TextureView and reports that
 * player's events to the VideoViewListener; a source the player can't open is reported through
 * onError.
 */
package android.slkmedia.mediaplayer;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;

import java.io.IOException;

public class VideoTextureView extends TextureView implements TextureView.SurfaceTextureListener {
    /** Reported as onError's what when the source can't be opened. */
    public static final int ERROR_OPEN = 1;

    private android.media.MediaPlayer player;
    private VideoViewListener listener;
    private Surface surface;
    private boolean looping;
    private boolean startWhenPrepared;
    private boolean prepared;

    public VideoTextureView(Context context) {
        this(context, null);
    }

    public VideoTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSurfaceTextureListener(this);
    }

    public void initialize(MediaPlayer.MediaPlayerOptions options) {
        release();
        player = new android.media.MediaPlayer();
        player.setOnPreparedListener(mp -> {
            prepared = true;
            if (startWhenPrepared) {
                mp.start();
            }
            if (listener != null) {
                listener.onPrepared();
            }
        });
        player.setOnErrorListener((mp, what, extra) -> {
            if (listener != null) {
                listener.onError(what, extra);
            }
            return true;
        });
        player.setOnInfoListener((mp, what, extra) -> {
            if (listener != null) {
                listener.onInfo(what, extra);
            }
            return true;
        });
        player.setOnCompletionListener(mp -> {
            if (listener != null) {
                listener.onCompletion();
            }
        });
        player.setOnVideoSizeChangedListener((mp, width, height) -> {
            if (listener != null) {
                listener.onVideoSizeChanged(width, height);
            }
        });
        player.setOnBufferingUpdateListener((mp, percent) -> {
            if (listener != null) {
                listener.onBufferingUpdate(percent);
            }
        });
        player.setOnSeekCompleteListener(mp -> {
            if (listener != null) {
                listener.OnSeekComplete();
            }
        });
        if (surface != null) {
            player.setSurface(surface);
        }
    }

    /** The video is shown stretched to the view whatever the mode. */
    public void setVideoScalingMode(int mode) {
    }

    public void setListener(VideoViewListener listener) {
        this.listener = listener;
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
        if (player != null) {
            player.setLooping(looping);
        }
    }

    /** type tells the SDK what kind of source it is; Android's player needs no such hint. */
    public void setDataSource(String path, int type) {
        if (player == null) {
            initialize(new MediaPlayer.MediaPlayerOptions());
        }
        prepared = false;
        try {
            player.reset();
            if (surface != null) {
                player.setSurface(surface);
            }
            player.setLooping(looping);
            player.setDataSource(path);
        } catch (IOException | RuntimeException e) {
            if (listener != null) {
                listener.onError(ERROR_OPEN, 0);
            }
        }
    }

    public void prepareAsync() {
        startWhenPrepared = false;
        prepare();
    }

    public void prepareAsyncToPlay() {
        startWhenPrepared = true;
        prepare();
    }

    private void prepare() {
        if (player == null) {
            return;
        }
        try {
            player.prepareAsync();
        } catch (RuntimeException e) {
            if (listener != null) {
                listener.onError(ERROR_OPEN, 0);
            }
        }
    }

    public void start() {
        if (player != null && prepared) {
            player.start();
        }
    }

    public void pause() {
        if (player != null && prepared && player.isPlaying()) {
            player.pause();
        }
    }

    public void seekTo(int positionMs) {
        if (player != null && prepared) {
            player.seekTo(positionMs);
        }
    }

    public long getCurrentPosition() {
        return player != null && prepared ? player.getCurrentPosition() : 0;
    }

    public boolean isPlaying() {
        return player != null && prepared && player.isPlaying();
    }

    public void release() {
        if (player != null) {
            player.release();
            player = null;
        }
        prepared = false;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        surface = new Surface(texture);
        if (player != null) {
            player.setSurface(surface);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        if (player != null) {
            player.setSurface(null);
        }
        if (surface != null) {
            surface.release();
            surface = null;
        }
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture texture) {
    }
}
