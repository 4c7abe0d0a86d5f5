/*
 * Previews one album video picked in VideoFragment and returns the chosen range to the caller. The
 * activity_type_key extra selects the mode: 0 loops the clip, creates a transcoder and runs a 100
 * ms timer that jumps back to startPosition once playback reaches endPosition; 1 plays once, and
 * the crop button opens VideoCoverActivity instead of VideoCropActivity. The range starts as the
 * whole clip and is replaced by whatever the crop or cover screen returns under request code 8193.
 * Confirming either routes to the page named by SelectConfig's title or, when that is empty,
 * finishes with result code 122; the player is released in onPause and rebuilt in onResume.
 */
package com.velvatra.android.luxalbum.video;

import android.content.Intent;
import android.os.Bundle;
import android.slkmedia.mediaeditengine.MediaTranscoderGL;
import android.slkmedia.mediaplayer.MediaPlayer;
import android.slkmedia.mediaplayer.VideoTextureView;
import android.slkmedia.mediaplayer.VideoViewListener;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bx.calmelor.trace.core.AppMethodBeat;
import com.elralix.ui.base.BaseAppCompatActivity;
import com.velvatra.android.luxalbum.R2;
import com.velvatra.android.luxalbum.model.AlbumItem;
import com.velvatra.environment.EnvironmentService;

import app.album2.SelectConfig;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import app.util.UriPathResolver;

import res.AlbumIds;
import res.DrawableRes2;
import res.LayoutRes2;

import ui.util.ScreenUtils;
import ui.util.StatusBarUtils;

public class VideoEditActivity extends BaseAppCompatActivity {
    @BindView(R2.id.toolbar)
    public FrameLayout mToolbar;
    @BindView(R2.id.videoView)
    public VideoTextureView videoTextureView;
    @BindView(R2.id.play)
    public ImageView playIcon;
    @BindView(R2.id.tv_crop)
    public TextView crop;
    /**
     * The item being previewed; it stays null when the intent has no DATA extra, and then no
     * player is set up.
     */
    public AlbumItem albumItem;
    /**
     * Handle of the range-check timer, kept so that a restart or onDestroy can dispose it.
     */
    public Disposable progressSubscription;
    /**
     * The range bounds are cast to int for the player's seekTo and for the results; an endPosition
     * of 0 means the timer enforces no upper bound.
     */
    public long endPosition;
    public long startPosition;
    /**
     * Set when onPause releases the player, so that onResume knows to rebuild it.
     */
    public boolean paused;
    public int activityType;
    /**
     * Set by onCompletion; in mode 1 the next tap uses it to rewind to position 0 before playing.
     */
    public boolean completed;
    public MediaTranscoderGL transcoder;
    public VideoCropSeekBarBean cropSeekBarBean;

    /**
     * Runs on the main thread on each timer tick. Example: with startPosition 2000 and endPosition
     * 8000, a current position of 8050 makes it seek to 2000; with endPosition 0 it never seeks.
     */
    private void seekToStartIfPastEnd(Long tick) throws Exception {
        AppMethodBeat.i(14251);
        if (videoTextureView != null && endPosition != 0 && videoTextureView.getCurrentPosition() >= endPosition) {
            videoTextureView.seekTo((int) startPosition);
        }
        AppMethodBeat.o(14251);
    }

    /**
     * Called only with a non-null albumItem, because onViewClicked checks it first. With a
     * non-empty SelectConfig title, that title is used as an ARouter path and the range and file
     * are sent as extras; the activity then sets RESULT_OK, calls createDefault on SelectConfig
     * and finishes. With an empty title it falls back to returnCropResult.
     */
    public final void finishWithResult() {
        AppMethodBeat.i(14250);
        if (TextUtils.isEmpty(SelectConfig.getInstance().title)) {
            returnCropResult();
            AppMethodBeat.o(14250);
            return;
        }


        ARouter.getInstance().build(SelectConfig.getInstance().title)
                .withInt("start", (int) startPosition)
                .withInt("end", (int) endPosition)
                .withString("videoUrl", albumItem.getFilePath())
                .withParcelable("videoFileUri", albumItem.cropUri)
                .navigation();

        VideoEditActivity.this.setResult(RESULT_OK);
        SelectConfig.createDefault();
        VideoEditActivity.this.finish();
        AppMethodBeat.o(14250);
    }

    /**
     * Result code 122, not RESULT_OK, is the code VideoFragment.onActivityResult watches for in
     * order to forward this data and close its own activity. The positions are cast from long to
     * int, so a value above Integer.MAX_VALUE would wrap. The file path, the URI and the VideoInfo
     * dimensions are added only when albumItem is set.
     */
    public final void returnCropResult() {
        AppMethodBeat.i(14249);
        Intent data = new Intent();
        data.putExtra("start", (int) startPosition);
        data.putExtra("end", (int) endPosition);

        if (albumItem != null) {
            data.putExtra("videoUrl", albumItem.getFilePath());
            data.putExtra("videoFileUri", albumItem.cropUri);

            VideoInfo videoInfo = VideoInfo.getVideoInfo(albumItem);
            data.putExtra("videoWidth", videoInfo.videoWidth);
            data.putExtra("videoHeight", videoInfo.videoHeight);
        }


        setResult(122, data);

        finish();
        AppMethodBeat.o(14249);
    }

    /**
     * onCreate makes the window fullscreen, so the toolbar is made as tall as the status bar plus
     * 44 dp; for example, a 72 px status bar and dp2px(44) of 132 px give 204 px.
     */
    public final void adjustToolbarHeight() {
        AppMethodBeat.i(14236);
        ViewGroup.LayoutParams layoutParams = mToolbar.getLayoutParams();
        layoutParams.height = StatusBarUtils.getStatusBarHeight(this) + ScreenUtils.dp2px(44.0F);
        mToolbar.setLayoutParams(layoutParams);
        AppMethodBeat.o(14236);
    }

    @Override
    public int getLayoutId() {
        return LayoutRes2.activity_video_edit;
    }


    @Override
    public boolean useStatusBarTint() {
        return true;
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        AppMethodBeat.at(this, hasFocus);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        AppMethodBeat.i(14235);
        // The extras are read before super.onCreate, so the fields are already set when the base
        // class continues creation. Missing extras leave albumItem and cropSeekBarBean null and
        // activityType 0, and type 0 also creates the transcoder.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (getIntent() != null) {
            albumItem = getIntent().getParcelableExtra("DATA");
            cropSeekBarBean = getIntent().getParcelableExtra("crop_seekbar_offset");
            activityType = getIntent().getIntExtra("activity_type_key", 0);
            if (activityType == 0) {
                transcoder = new MediaTranscoderGL(EnvironmentService.getInstance().getContext());
            }
        }
        super.onCreate(savedInstanceState);
        AppMethodBeat.o(14235);
    }

    @Override
    public void initData() {
        AppMethodBeat.i(14237);
        super.initData();
        adjustToolbarHeight();
        // Mode 1 relabels the crop button and gives it the cover icon; any other mode shows the
        // button only when SelectConfig.enableRecord is true.
        if (activityType == 1) {
            crop.setText("选择封面");
            crop.setCompoundDrawablesWithIntrinsicBounds(0, DrawableRes2.ic_video_cover, 0, 0);
        } else {
            crop.setVisibility(SelectConfig.getInstance().enableRecord ? View.VISIBLE : View.GONE);
        }

        if (albumItem != null) {
            // The default range is the whole clip: start stays 0 and end is the item's duration
            // until a crop result replaces both.
            endPosition = albumItem.duration;
            setupVideoPlayer();
            loadVideo();
            if (activityType == 0) {
                // Only mode 0 gets the range timer; mode 1 plays the full clip.
                startProgressTimer();
            }
        }
        AppMethodBeat.o(14237);
    }

    /**
     * Runs from initData and again from onResume after onPause has released the player, so each
     * run re-initializes the view and attaches a fresh listener.
     */
    public final void setupVideoPlayer() {
        AppMethodBeat.i(14238);

        final MediaPlayer.MediaPlayerOptions options = new MediaPlayer.MediaPlayerOptions();
        options.isUseNewPrivateMediaPlayerCore = true;
        videoTextureView.initialize(options);
        videoTextureView.setVideoScalingMode(1);
        videoTextureView.setListener(new VideoViewListener() {
            @Override
            public void onVideoSizeChanged(int width, int height) {

            }

            @Override
            public void onBufferingUpdate(int percent) {

            }

            @Override
            public void OnSeekComplete() {

            }

            @Override
            public void onError(int what, int extra) {

            }

            @Override
            public void onInfo(int what, int extra) {
                AppMethodBeat.i(14221);
                switch (what) {
                    // Codes 401 and 402 are ignored; 403 hides the play icon, and posting it
                    // queues that change on the view's UI thread.
                    case 401:
                    case 402:
                        break;
                    case 403:
                        if (videoTextureView != null) {
                            videoTextureView.post(() -> {
                                playIcon.setVisibility(View.GONE);
                            });
                        }
                        break;
                }
                AppMethodBeat.o(14221);
            }

            @Override
            public void onPrepared() {
                // Reached after prepareAsync in loadVideo. In mode 0 the player first seeks to
                // startPosition so playback begins at the crop start, and it then starts in every
                // mode.
                AppMethodBeat.i(14220);

                if (videoTextureView != null) {
                    if (activityType == 0) {
                        videoTextureView.seekTo((int) startPosition);
                    }
                    videoTextureView.start();
                }
                AppMethodBeat.o(14220);
            }

            @Override
            public void onCompletion() {
                AppMethodBeat.i(14222);
                // The flag lets the tap handler rewind a finished clip in mode 1.
                completed = true;
                playIcon.setVisibility(View.VISIBLE);
                AppMethodBeat.o(14222);
            }
        });
        videoTextureView.setKeepScreenOn(true);
        // Types other than 0 and 1 leave the player's looping setting unchanged.
        if (activityType == 0) {
            videoTextureView.setLooping(true);
        } else if (activityType == 1) {
            videoTextureView.setLooping(false);
        }

        AppMethodBeat.o(14238);
    }

    public final void startProgressTimer() {
        // Disposing any earlier subscription first keeps a single timer alive. The interval ticks
        // on the io scheduler and is observed on the main thread, where seekToStartIfPastEnd
        // touches the view.
        AppMethodBeat.i(14248);
        if (progressSubscription != null) {
            progressSubscription.dispose();
        }
        // polls the playback position so playback stays within the selected range
        progressSubscription = Flowable.interval(100L, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(tick -> seekToStartIfPastEnd(tick));
        AppMethodBeat.o(14248);
    }


    public final void pauseVideo() {
        AppMethodBeat.i(14240);

        if (videoTextureView != null && videoTextureView.isPlaying()) {
            videoTextureView.pause();
            playIcon.setVisibility(View.VISIBLE);
        }
        AppMethodBeat.o(14240);
    }


    public final void loadVideo() {
        // Skipped while the view is already playing. Otherwise it points the player at the file
        // path resolved from albumItem.uri and prepares it asynchronously; onPrepared then seeks
        // and starts. albumItem must be non-null here.
        AppMethodBeat.i(14239);

        if (!videoTextureView.isPlaying()) {
            videoTextureView.setDataSource(UriPathResolver.INSTANCE.getFilePath(this, albumItem.uri), 3);
            videoTextureView.prepareAsync();
            playIcon.setVisibility(View.GONE);
        }


        AppMethodBeat.o(14239);
    }


    public final void playVideo() {
        AppMethodBeat.i(14241);
        if (videoTextureView != null && !videoTextureView.isPlaying()) {
            videoTextureView.start();
            playIcon.setVisibility(View.GONE);
        }

        AppMethodBeat.o(14241);
    }

    @OnClick({R2.id.videoView, R2.id.tv_crop, R2.id.iv_add, R2.id.back, R2.id.toolbar, R2.id.ok})
    public void onViewClicked(View view) {
        AppMethodBeat.i(14242);
        // Only four ids have branches. Taps on toolbar and ok also reach this method but fall
        // through with no action.
        int res = view.getId();
        if (res == AlbumIds.videoView) {
            if (videoTextureView != null) {
                if (videoTextureView.isPlaying()) {
                    pauseVideo();
                } else {
                    // In mode 1 a finished clip is rewound to 0 before playing; in any other case
                    // playback resumes from the current position.
                    if (activityType == 1 && completed) {
                        completed = false;
                        videoTextureView.seekTo(0);
                        playVideo();
                        playIcon.setVisibility(View.GONE);
                    } else {
                        playVideo();
                    }
                }
            }

        } else if (res == AlbumIds.tv_crop) {
            if (activityType == 0) {
                Intent cropIntent = new Intent(VideoEditActivity.this, VideoCropActivity.class);
                cropIntent.putExtra("DATA", albumItem);
                cropIntent.putExtra("start_position_key", startPosition);
                cropIntent.putExtra("end_position_key", endPosition);
                cropIntent.putExtra("is_from_preview", true);
                // The earlier offsets are forwarded only after a crop result has supplied them.
                if (cropSeekBarBean != null) {
                    cropIntent.putExtra("crop_seekbar_offset", cropSeekBarBean);
                }
                startActivityForResult(cropIntent, 8193);
            } else if (activityType == 1) {
                Intent coverIntent = new Intent(VideoEditActivity.this, VideoCoverActivity.class);
                coverIntent.putExtra("start_position_key", startPosition);
                coverIntent.putExtra("DATA", albumItem);
                startActivityForResult(coverIntent, 8193);
            }


        } else if (res == AlbumIds.iv_add) {
            if (albumItem != null) {
                finishWithResult();
            } else {
                finish();
            }
        } else if (res == AlbumIds.back) {
            onBackPressed();
        }
        AppMethodBeat.o(14242);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        AppMethodBeat.i(14243);
        super.onActivityResult(requestCode, resultCode, data);
        // Any OK result from the crop or cover screen becomes this activity's own result, with the
        // same data. Missing extras default to 0, so a result without end_position_key sets
        // endPosition to 0 and removes the timer's bound.
        if (requestCode == 8193 && resultCode == RESULT_OK) {
            setResult(RESULT_OK, data);
            if (data != null) {
                startPosition = data.getLongExtra("start_position_key", 0L);
                endPosition = data.getLongExtra("end_position_key", 0L);
                cropSeekBarBean = data.getParcelableExtra("crop_seekbar_offset");
                if (activityType == 0 && videoTextureView != null) {
                    videoTextureView.seekTo((int) startPosition);
                }
            }
        }
        AppMethodBeat.o(14243);
    }


    @Override
    public void onPause() {
        // Releases the player whenever the activity leaves the foreground. The paused flag makes
        // onResume rebuild and reload it, and onPrepared then seeks back to startPosition in mode
        // 0.
        AppMethodBeat.i(14244);
        super.onPause();
        if (videoTextureView != null) {
            videoTextureView.release();
            paused = true;
        }
        AppMethodBeat.o(14244);

    }


    @Override
    public void onResume() {
        AppMethodBeat.i(14245);
        super.onResume();
        if (videoTextureView != null && paused) {
            paused = false;
            setupVideoPlayer();
            loadVideo();
        }
        AppMethodBeat.o(14245);
    }


    @Override
    public void onDestroy() {
        // Tears down the timer and the transcoder; the player was already released in onPause.
        AppMethodBeat.i(14246);
        super.onDestroy();
        if (progressSubscription != null) {
            progressSubscription.dispose();
        }
        if (transcoder != null) {
            transcoder.release();
        }
        AppMethodBeat.o(14246);

    }


    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // The transcoder is released when state is saved. The field is not cleared, so onDestroy
        // also calls release on it.
        AppMethodBeat.i(14247);
        super.onSaveInstanceState(outState);
        if (transcoder != null) {
            transcoder.release();
        }
        AppMethodBeat.o(14247);

    }
}
