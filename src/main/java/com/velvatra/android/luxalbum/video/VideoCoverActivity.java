/*
 * Shows a picked video looping a fixed 2-second window, and lets the user drag that window along a
 * strip of ten thumbnails to choose where it starts. initData does all its setup only when an
 * album item came with the intent: it sets the milliseconds-per-pixel scale, builds the player,
 * starts the 100 ms timer that loops the window, wires the range bar and strip, and then starts
 * the thumbnail task. startPosition is the shared state: the bar's callback writes it, and the
 * timer and the prepared callback read it to seek. The player is released in onPause and rebuilt
 * in onResume, while the timer, transcoder and thumbnail task are freed in onDestroy.
 */
package com.velvatra.android.luxalbum.video;

import android.os.Bundle;
import android.slkmedia.mediaeditengine.MediaTranscoderGL;
import android.slkmedia.mediaeditengine.VideoThumbnailTaskGL;
import android.slkmedia.mediaplayer.MediaPlayer;
import android.slkmedia.mediaplayer.VideoTextureView;
import android.slkmedia.mediaplayer.VideoViewListener;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bx.calmelor.trace.core.AppMethodBeat;
import com.elralix.ui.base.BaseAppCompatActivity;
import com.velvatra.adapter.BaseQuickAdapter;
import com.elralix.ui.widget.yppmageview.YppImageView;
import com.velvatra.android.luxalbum.model.AlbumItem;
import com.velvatra.environment.EnvironmentService;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import app.util.UriPathResolver;
import app.image.CacheDirUtils;
import app.util4.FileUtils3;
import app.ui.recycler.BaseViewHolder;
import ui.util.ScreenUtils;
import ui.util.StatusBarUtils;
import ui.decoration.ItemSpacingDecoration;
import imageloader.ImageLoadOptions;
import res.IDRes;
import res.LayoutRes;

public class VideoCoverActivity extends BaseAppCompatActivity {
    public static final int edgeSpacing;
    public static final Executor threadPool;
    public static final int thumbnailHeight;
    public static final int thumbnailAreaWidth;
    public static final int thumbnailWidth;
    public AlbumItem albumItem;
    @BindView(3371)
    public FixedRangeSeekBarView rangeSeekBarView;
    /**
     * Set to 10 in initData and passed to both the thumbnail task and the spacing decoration; it
     * matches the divisor used for thumbnailWidth.
     */
    public int thumbnailCount;
    @BindView(3499)
    public RecyclerView thumbnailView;
    @BindView(3500)
    public TextView time;
    public MediaTranscoderGL transcoder;
    public VideoThumbnailTaskGL thumbnailTask;
    @BindView(3567)
    public VideoTextureView videoTextureView;
    /**
     * Milliseconds of video per pixel of strip. Multiplying a bar offset by it gives a position,
     * and dividing a position by it gives an offset.
     */
    public float timePerPixel;
    /**
     * Set when onPause releases the player, so that onResume knows it must rebuild it.
     */
    public boolean releasedOnPause;
    /**
     * Start of the preview window in milliseconds. It is seeded from the start_position_key extra
     * (default 0), written by the range bar, and read by the loop timer and onPrepared.
     */
    public long startPosition;
    public Executor taskExecutor = threadPool;
    /**
     * Backing list of the strip's adapter. The thumbnail callback appends to it on the UI thread,
     * so the adapter sees each new path.
     */
    public List<String> thumbnailPaths = new ArrayList<>();
    /**
     * Subscription of the 100 ms loop timer, kept so it can be replaced or disposed.
     */
    public Disposable seekDisposable;

    static {
        AppMethodBeat.i(13492);
        // Built once when the class loads and shared by every instance; the pool has twice as many
        // threads as the runtime reports processors.
        threadPool = Executors.newScheduledThreadPool(Runtime.getRuntime().availableProcessors() * 2);
        edgeSpacing = ScreenUtils.dp2px(20.0f);
        // The strip is the screen width minus a 20 dp margin on each side, and each of the ten
        // thumbnails gets a tenth of it. For example, on a 1080 px screen where dp2px(20) is 60,
        // the strip is 1080 - 120 = 960 and each thumbnail is 96 wide. The screen width is read
        // only once, here.
        thumbnailAreaWidth = ScreenUtils.getScreenWidth() - (edgeSpacing * 2);
        thumbnailWidth = thumbnailAreaWidth / 10;
        thumbnailHeight = ScreenUtils.dp2px(36.0f);
        AppMethodBeat.o(13492);
    }

    public VideoCoverActivity() {
        AppMethodBeat.i(13476);
        AppMethodBeat.o(13476);
    }

    @Override
    public int getLayoutId() {
        return LayoutRes.activity_video_cover;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        AppMethodBeat.i(13477);
        StatusBarUtils.INSTANCE.setStatusBar(this);
        // Extras are read before super.onCreate so they are already set when the base class's
        // onCreate runs. With no intent, albumItem stays null and initData sets nothing up.
        if (getIntent() != null) {
            albumItem = getIntent().getParcelableExtra("DATA");
            transcoder = new MediaTranscoderGL(EnvironmentService.getInstance().getContext());
            startPosition = getIntent().getLongExtra("start_position_key", 0L);
        }
        super.onCreate(savedInstanceState);
        AppMethodBeat.o(13477);
    }

    @Override
    public void initData() {
        AppMethodBeat.i(13478);
        super.initData();
        if (albumItem != null) {
            // Example: a 9600 ms duration over a 960 px strip gives 10 ms per pixel. This must
            // happen before initRangeSeekBar, which divides by it.
            timePerPixel = (float) albumItem.duration / thumbnailAreaWidth;
            thumbnailCount = 10;
            // The player is built and given its source before the timer and the bar can seek it.
            // The adapter is attached before the task starts, so the first posted thumbnail can be
            // announced.
            prepareState();
            initPlayer();
            startPlayback();
            startSeekTimer();
            initRangeSeekBar();
            initThumbnailView();
            startThumbnailTask();
        }
        AppMethodBeat.o(13478);
    }

    public final void prepareState() {
    }

    // Jumps back to the selected start once the 2-second preview window has been played.
    private void loopPreview(Long aLong) throws Exception {
        // Runs on the main thread every 100 ms, driven by the seek timer. With startPosition 3000,
        // it seeks back once the position reaches 5000, keeping playback inside the window the bar
        // shows.
        AppMethodBeat.i(13491);
        if (videoTextureView != null) {
            long currentPosition = videoTextureView.getCurrentPosition();
            if (currentPosition >= startPosition + 2000) {
                videoTextureView.seekTo((int) startPosition);
            }
        }
        AppMethodBeat.o(13491);
    }

    public final void startThumbnailTask() {
        AppMethodBeat.i(13481);
        // The cache directory is handed to the thumbnail task, so it is created first if absent.
        String cachePath = CacheDirUtils.getCachePath(this);
        if (!FileUtils3.exists(cachePath)) {
            FileUtils3.createDir(cachePath);
        }
        // Asks for thumbnailCount images of thumbnailWidth by thumbnailHeight pixels, taken from
        // the file path resolved from the item's uri.
        thumbnailTask = new VideoThumbnailTaskGL(UriPathResolver.INSTANCE.getFilePath(this, albumItem.uri), thumbnailCount, cachePath, thumbnailWidth, thumbnailHeight);
        thumbnailTask.setVideoThumbnailTaskListenr(new VideoThumbnailTaskGL.VideoThumbnailTaskListener() {
            @Override
            public void onVideoThumbnail(int index, int total, String path) {
                AppMethodBeat.i(13418);
                if (thumbnailView != null) {
                    // post moves the list append and the notify onto the view's UI thread. If the
                    // view is already null, the result is dropped.
                    thumbnailView.post(new Runnable() {
                        @Override
                        public void run() {
                            AppMethodBeat.i(13408);
                            thumbnailPaths.add(path);
                            RecyclerView.Adapter adapter = thumbnailView.getAdapter();
                            if (adapter != null) {
                                // The task's index is used as the insert position, so this relies
                                // on results arriving in index order from 0. With no adapter, the
                                // path is still kept in the list.
                                adapter.notifyItemInserted(index);
                            }
                            AppMethodBeat.o(13408);
                        }
                    });
                }
                AppMethodBeat.o(13418);
            }
        });
        thumbnailTask.startWork();
        AppMethodBeat.o(13481);
    }

    public final void initRangeSeekBar() {
        AppMethodBeat.i(13479);
        // Converts positions into bar pixels: 3000 ms at 10 ms per pixel puts the window 300 px
        // in, and 2000 ms becomes a 200 px wide selection.
        rangeSeekBarView.setStartOffset((int) (startPosition / timePerPixel));
        rangeSeekBarView.setSelectedWidth(2000.0f / timePerPixel);
        rangeSeekBarView.setOnScrollBorderListener(new FixedRangeSeekBarView.OnScrollBorderListener() {
            // Bar offset at the last real seek; it starts at 0.
            public float lastPosition;

            @Override
            public void onProgressChanged(float progress) {
                AppMethodBeat.i(13401);
                // startPosition follows every move, but the player seeks only once the bar is more
                // than 36 dp from the last seek point (over 108 px if dp2px(36) is 108). This
                // limits seeks during a drag.
                startPosition = (long) (timePerPixel * progress);
                if (Math.abs(lastPosition - progress) > ScreenUtils.dp2px(36.0f)) {
                    videoTextureView.seekTo((int) startPosition);
                    lastPosition = progress;
                }
                AppMethodBeat.o(13401);
            }

            @Override
            public void onScrollStateChanged(int state) {
                AppMethodBeat.i(13403);
                // State 0 pauses the player; any other state resumes it.
                if (state == 0) {
                    videoTextureView.pause();
                } else {
                    videoTextureView.start();
                }
                AppMethodBeat.o(13403);
            }
        });
        AppMethodBeat.o(13479);
    }

    public final void initThumbnailView() {
        AppMethodBeat.i(13480);
        // A horizontal, non-reversed list lays the thumbnails out left to right in index order.
        thumbnailView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        thumbnailView.setAdapter(new ThumbnailAdapter(LayoutRes.item_video_thumbnail, thumbnailPaths));
        // The decoration gets the same 20 dp edge spacing and thumbnail count used to size the
        // strip.
        thumbnailView.addItemDecoration(new ItemSpacingDecoration(edgeSpacing, thumbnailCount));
        AppMethodBeat.o(13480);
    }

    public final void initPlayer() {
        AppMethodBeat.i(13482);
        MediaPlayer.MediaPlayerOptions mediaPlayerOptions = new MediaPlayer.MediaPlayerOptions();
        mediaPlayerOptions.isUseNewPrivateMediaPlayerCore = true;
        videoTextureView.initialize(mediaPlayerOptions);
        videoTextureView.setVideoScalingMode(1);
        videoTextureView.setListener(new VideoViewListener() {
            @Override
            public void onVideoSizeChanged(int width, int height) {

            }

            @Override
            public void onPrepared() {
                AppMethodBeat.i(13453);
                // Starts playback once prepared, then jumps to the chosen start if it is past 0.
                // This also restores the window after onResume rebuilds the player.
                if (videoTextureView != null) {
                    videoTextureView.start();
                    if (startPosition > 0) {
                        videoTextureView.seekTo((int) startPosition);
                    }
                }
                AppMethodBeat.o(13453);
            }

            @Override
            public void OnSeekComplete() {

            }

            @Override
            public void onCompletion() {
            }

            @Override
            public void onError(int what, int extra) {

            }

            @Override
            public void onInfo(int what, int extra) {
                AppMethodBeat.i(13454);
                switch (what) {
                    case 401:
                        break;
                    case 402:
                        break;
                    case 403:
                        if (videoTextureView != null) {
                            videoTextureView.post(() -> {
                            });
                        }
                        break;
                }
                AppMethodBeat.o(13454);
            }

            @Override
            public void onBufferingUpdate(int percent) {

            }
        });
        videoTextureView.setKeepScreenOn(true);
        // Looping keeps playback going past the end of the file; the timer separately enforces the
        // 2-second window.
        videoTextureView.setLooping(true);
        AppMethodBeat.o(13482);
    }


    public final void startSeekTimer() {
        AppMethodBeat.i(13490);
        // Disposing any earlier subscription keeps a single timer running if this is called again.
        if (seekDisposable != null) {
            seekDisposable.dispose();
        }
        seekDisposable =
            Flowable
                    .interval(100, TimeUnit.MILLISECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::loopPreview);
        AppMethodBeat
                .o(13490);
    }

    public final void startPlayback() {
        AppMethodBeat.i(13483);
        // Sets the source and starts asynchronous preparation only when nothing is playing;
        // playback itself begins in onPrepared.
        if (!videoTextureView.isPlaying()) {
            videoTextureView.setDataSource(UriPathResolver.INSTANCE.getFilePath(this, albumItem.uri), 3);
            videoTextureView.prepareAsync();
        }
        AppMethodBeat.o(13483);
    }

    @Override
    public void onDestroy() {
        AppMethodBeat.i(13484);
        super.onDestroy();
        // Each resource is released only if it was created, since they are all set up
        // conditionally.
        if (transcoder != null) {
            transcoder.release();
        }
        if (seekDisposable != null) {
            seekDisposable.dispose();
        }
        if (thumbnailTask != null) {
            thumbnailTask.release();
        }
        AppMethodBeat.o(13484);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        AppMethodBeat.i(13485);
        super.onSaveInstanceState(outState);
        if (transcoder != null) {
            transcoder.release();
        }
        AppMethodBeat.o(13485);
    }

    @Override
    public void onResume() {
        AppMethodBeat.i(13486);
        super.onResume();
        if (videoTextureView != null) {
            // Rebuilds only after onPause released the player, so the first onResume after
            // creation does not initialize it a second time.
            if (releasedOnPause) {
                releasedOnPause = false;
                initPlayer();
                startPlayback();
            }
        }
        AppMethodBeat.o(13486);
    }

    @Override
    public void onPause() {
        AppMethodBeat.i(13487);
        super.onPause();
        if (videoTextureView != null) {
            // The flag makes onResume set the player up again and reload the source, after which
            // onPrepared seeks back to startPosition.
            releasedOnPause = true;
            videoTextureView.release();
        }
        AppMethodBeat.o(13487);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        AppMethodBeat.at(this, hasFocus);
    }

    @Override
    public boolean useStatusBarTint() {
        return true;
    }


    /**
     * Binds each entry of thumbnailPaths to an image cell. convert casts items to String, so the
     * list must hold only path strings.
     */
    public static class ThumbnailAdapter extends BaseQuickAdapter<Object, BaseViewHolder> {
        public ThumbnailAdapter(int layoutResId, @Nullable List data) {
            super(layoutResId, data);
        }

        @Override
        public void convert(BaseViewHolder holder, Object item) {
            AppMethodBeat.i(13469);
            loadThumbnail(holder, (String) item);
            AppMethodBeat.o(13469);
        }

        public void loadThumbnail(BaseViewHolder helper, String imagePath) {
            AppMethodBeat.i(13468);
            YppImageView imageView = (YppImageView) helper.findView(IDRes.thumbnail_image);
            // Forces each cell to the static thumbnailWidth so that ten cells span the strip.
            imageView.getLayoutParams().width = thumbnailWidth;
            imageView.requestLayout();
            imageView.setCircleCrop(true);
            imageView.reset();
            imageView.setTransformation(ImageLoadOptions.DEFAULT);
            imageView.setAnimationEnabled(true);
            imageView.setCrossFadeDuration(200);
            imageView.loadUrl(imagePath);
            AppMethodBeat.o(13468);
        }
    }


}
