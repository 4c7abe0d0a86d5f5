/*
 * Wraps a MediaPlayer that draws into a TextureView, with a square control button in the lower
 * left corner. setSource sets the data source and prepares it asynchronously. start does nothing
 * until the prepared callback has set prepared. While playing, a runnable reports the position
 * every 100 ms. The button's icon follows the state, and each change also goes to the
 * EasyVideoCallback. The player's Surface follows the TextureView's lifecycle, and detaching the
 * view releases the MediaPlayer.
 */
package com.velvatra.android.luxalbum.video.capture;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import media.EasyVideoCallback;

/**
 * Plays one video source on a TextureView. A control button in the theme colour shows play while
 * paused, pause while playing and restart once the video has ended, and toggles playback when
 * tapped. Every change of state goes to the EasyVideoCallback.
 */
public class LuxAlbumEasyVideoPlayer extends FrameLayout implements TextureView.SurfaceTextureListener {
    private final ImageView control;
    private final MediaPlayer player = new MediaPlayer();
    /**
     * The tick reposts itself until it is removed. Pause, completion, reset, failure and detach
     * each remove it, and start posts it again.
     */
    private final Runnable progressTick = new Runnable() {
        @Override
        public void run() {
            if (callback != null) {
                callback.onProgressChanged(player.getCurrentPosition());
            }
            // About 100 ms between progress reports.
            postDelayed(this, 100);
        }
    };
    private EasyVideoCallback callback;
    private Surface surface;
    private Uri source;
    /**
     * Set by the prepared listener, cleared by reset and fail. start, isPlaying, stop and
     * getDuration check it so the player is not driven before preparation.
     */
    private boolean prepared;
    /**
     * Makes the control show the restart icon; start and reset clear it.
     */
    private boolean completed;
    private int playRes;
    private int pauseRes;
    private int restartRes;

    public LuxAlbumEasyVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        TextureView textureView = new TextureView(context);
        textureView.setSurfaceTextureListener(this);
        addView(textureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        control = new ImageView(context);
        // 48 dp converted to pixels. At density 3 that is 144 px.
        int size = (int) (48 * context.getResources().getDisplayMetrics().density);
        addView(control, new LayoutParams(size, size, Gravity.BOTTOM | Gravity.START));
        control.setOnClickListener(v -> {
            if (isPlaying()) {
                pause();
            } else {
                start();
            }
        });
        // Preparation was asked for with prepareAsync, so this listener is the point where start
        // begins to work.
        player.setOnPreparedListener(mp -> {
            prepared = true;
            if (callback != null) {
                callback.onPrepared(this);
            }
        });
        // At the end the tick stops and the icon turns to restart.
        player.setOnCompletionListener(mp -> {
            completed = true;
            removeCallbacks(progressTick);
            showControl();
            if (callback != null) {
                callback.onCompletion(this, source);
            }
        });
        player.setOnBufferingUpdateListener((mp, percent) -> {
            if (callback != null) {
                callback.onBuffering(this);
            }
        });
        // Returning true marks the error as handled, so MediaPlayer does not also call the
        // completion listener.
        player.setOnErrorListener((mp, what, extra) -> {
            fail(new Exception("MediaPlayer error " + what + ", " + extra));
            return true;
        });
    }

    public void setCallback(EasyVideoCallback callback) {
        this.callback = callback;
    }

    public void setThemeColor(int color) {
        control.setBackgroundColor(color);
    }

    /**
     * Each icon setter refreshes the control, so the icon changes at once. Icons not yet set stay
     * 0.
     */
    public void setPlayDrawableRes(int res) {
        playRes = res;
        showControl();
    }

    public void setControlDrawableRes(int pauseRes, int restartRes) {
        this.pauseRes = pauseRes;
        this.restartRes = restartRes;
        showControl();
    }

    /**
     * Loads the source and prepares it; playback waits for start().
     */
    public void setSource(Uri source) {
        // load sets the data source right away. MediaPlayer accepts that only while idle, so
        // reset() must run before another source is set; otherwise the exception goes to fail and
        // onError.
        this.source = source;
        load();
    }

    /**
     * Back to the start of the source, not playing.
     */
    public void reset() {
        // player.reset returns MediaPlayer to idle, which load needs before it can set the data
        // source again.
        removeCallbacks(progressTick);
        player.reset();
        prepared = false;
        completed = false;
        showControl();
        if (source != null) {
            load();
        }
    }

    public boolean isPlaying() {
        return prepared && player.isPlaying();
    }

    public void start() {
        if (!prepared) {
            return;
        }
        // Clearing completed makes the icon show pause. A start after completion replays from the
        // beginning.
        completed = false;
        player.start();
        post(progressTick);
        showControl();
        if (callback != null) {
            // Both callbacks fire on every start, including a resume after pause.
            callback.onStarted(this);
            callback.onPlaying(this);
        }
    }

    public void pause() {
        // Pausing when not playing does nothing and sends no onPaused.
        if (!isPlaying()) {
            return;
        }
        player.pause();
        removeCallbacks(progressTick);
        showControl();
        if (callback != null) {
            callback.onPaused(this);
        }
    }

    /**
     * Stops playback and goes back to the start.
     */
    public void stop() {
        // Pause first, then seek to the beginning. completed is left as it was, so after an ended
        // video the icon stays restart.
        pause();
        if (prepared) {
            player.seekTo(0);
        }
    }

    /** Milliseconds; 0 until the source is prepared. */
    public int getDuration() {
        return prepared ? player.getDuration() : 0;
    }

    /**
     * onSourceLoaded fires after setDataSource succeeds and before preparation. onPrepared arrives
     * later from the listener.
     */
    private void load() {
        try {
            player.setDataSource(getContext(), source);
            if (callback != null) {
                callback.onSourceLoaded(this, source);
            }
            player.prepareAsync();
        } catch (Exception e) {
            fail(e);
        }
    }

    /**
     * Marks the player unprepared and stops the tick. The MediaPlayer itself is not reset here.
     */
    private void fail(Exception e) {
        prepared = false;
        removeCallbacks(progressTick);
        if (callback != null) {
            callback.onError(this, e);
        }
    }

    private void showControl() {
        // Playing shows pause; otherwise an ended video shows restart; otherwise play.
        control.setImageResource(isPlaying() ? pauseRes : completed ? restartRes : playRes);
    }

    @Override
    protected void onDetachedFromWindow() {
        // After release, calls on this MediaPlayer are no longer valid.
        removeCallbacks(progressTick);
        player.release();
        super.onDetachedFromWindow();
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        // Any previous Surface is released before a new one wraps the new texture.
        if (surface != null) {
            surface.release();
        }
        surface = new Surface(texture);
        player.setSurface(surface);
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        // The player is detached from the surface before it is released. Returning true lets
        // TextureView release the SurfaceTexture.
        player.setSurface(null);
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
