/*
 * Runs a screen that lets the user pick a time range of a video by dragging the two borders of a
 * range bar laid over a strip of nine thumbnails. The selected range is kept as startPosition and
 * endPosition in milliseconds. msPerPx converts between bar pixels and milliseconds, and each
 * offset and time label is computed with it. Setup runs in a fixed order: player, playback, a 100
 * ms position timer, range bar, thumbnail list, then thumbnail generation. Commit either returns
 * the range to the caller or opens VideoEditActivity and relays that screen's result back.
 */
package com.velvatra.android.luxalbum.video;

import android.content.Intent;
import android.os.Bundle;
import android.slkmedia.mediaeditengine.VideoThumbnailTaskGL;
import android.slkmedia.mediaplayer.MediaPlayer;
import android.slkmedia.mediaplayer.VideoTextureView;
import android.slkmedia.mediaplayer.VideoViewListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.elralix.ui.base.BaseAppCompatActivity;
import com.velvatra.adapter.BaseQuickAdapter;
import com.elralix.ui.widget.yppmageview.YppImageView;
import com.velvatra.android.luxalbum.R2;
import com.velvatra.android.luxalbum.model.AlbumItem;

import app.album2.SelectConfig;

import app.image.CacheDirUtils;
import app.util.UriPathResolver;
import app.util4.FileUtils3;
import app.ui.recycler.BaseViewHolder;
import ui.decoration.ItemSpacingDecoration;
import ui.util.ScreenUtils;
import imageloader.ImageLoadOptions;
import res.AlbumIds;
import res.LayoutRes2;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class VideoCropActivity extends BaseAppCompatActivity {
    /**
     * These sizes are computed once, from the screen width, when the class loads. The bar spans
     * the screen minus 26 dp on each side, and nine thumbnails of seekBarWidthPx / 9 fill it.
     * Because of integer division, up to 8 px of the bar can be left uncovered.
     */
    public static final int horizontalPaddingPx = ScreenUtils.dp2px(26.0F);
    public static final int seekBarWidthPx = ScreenUtils.getScreenWidth() - horizontalPaddingPx * 2;
    public static final int thumbnailWidthPx = seekBarWidthPx / 9;
    public static final int thumbnailHeightPx = ScreenUtils.dp2px(36.0F);
    public static final int handlePaddingPx = ScreenUtils.dp2px(10.0F);
    @BindView(R2.id.video_texture_view)
    public VideoTextureView videoTextureView;
    @BindView(R2.id.cancel)
    public TextView cancel;
    @BindView(R2.id.commit)
    public TextView commit;
    @BindView(R2.id.iv_play)
    public ImageView playIcon;
    @BindView(R2.id.reset)
    public TextView reset;
    @BindView(R2.id.time)
    public TextView time;
    @BindView(R2.id.thumbnails)
    public RecyclerView thumbnailView;
    @BindView(R2.id.range_seek_bar)
    public RangeSeekBarView rangeSeekBarView;
    @BindView(R2.id.indicator)
    public View indicator;
    public List<String> thumbnailPaths = new ArrayList<>();
    /**
     * Start of the selected range, in milliseconds of the video.
     */
    public long startPosition;
    /**
     * End of the selected range, in ms. A value of 0 means none was passed in, and initData then
     * sets it to the capped video length.
     */
    public long endPosition;
    public AlbumItem albumItem;
    public Disposable progressTimer;
    public int thumbnailCount; // 截取封面个数
    /**
     * Both limits are SelectConfig values multiplied by 1000. A value of 0 is replaced in
     * initData: 600000 ms for the maximum and 10 ms for the minimum.
     */
    public long maxDurationMs = SelectConfig.getInstance().marginX * 1000;
    public long minDurationMs = SelectConfig.getInstance().borderColor * 1000;
    public float msPerPx; // 像素点，对应多少毫秒
    public VideoThumbnailTaskGL thumbnailTask;
    public VideoCropSeekBarBean seekBarBean = new VideoCropSeekBarBean();
    /**
     * Set when onPause releases the player, so that onResume builds and prepares it again.
     */
    public boolean needResumePlay;

    /**
     * Called on the main thread every 100 ms. It moves the indicator to the pixel of the current
     * position, minus the saved scroll offset of the thumbnail list. For example, 6494 ms at 32.47
     * ms/px with no offset gives 200 px. Once playback reaches endPosition it seeks back to
     * startPosition, so only the chosen range loops. Because of the tick interval, it can
     * overshoot by up to about 100 ms.
     */
    private void updatePlayPosition(Long tick) throws Exception {
        if (videoTextureView != null) {
            indicator.setTranslationX(videoTextureView.getCurrentPosition() / msPerPx - seekBarBean.positionOffsetPx);
            if (videoTextureView.getCurrentPosition() >= endPosition) {
                videoTextureView.seekTo((int) startPosition);
            }
        }
    }

    public final void generateThumbnails() {
        // 生成视频缩略图的路径
        String cachePath = CacheDirUtils.getCachePath(this);
        // The cache directory has to exist before the task writes thumbnail files into it.
        if (!FileUtils3.exists(cachePath)) {
            FileUtils3.createDir(cachePath);
        }
        // 初始化视频缩略图生成类
        thumbnailTask = new VideoThumbnailTaskGL(UriPathResolver.INSTANCE.getFilePath(this, albumItem.uri), thumbnailCount, cachePath, thumbnailWidthPx, thumbnailHeightPx);
        // Called once per generated thumbnail, with its index, the total count and the file path.
        thumbnailTask.setVideoThumbnailTaskListenr(new VideoThumbnailTaskGL.VideoThumbnailTaskListener() {
            @Override
            public void onVideoThumbnail(final int i, final int count, final String path) {
                final ViewGroup view = thumbnailView;
                if (view != null) {
                    // View.post runs the list update on the UI thread. The isFinishing check drops
                    // results that arrive after the screen has started closing.
                    view.post(new Runnable() {
                        @Override
                        public void run() {
                            if (!isFinishing()) {
                                thumbnailPaths.add(path);
                                thumbnailView.getAdapter().notifyItemInserted(i);
                                // 初始化 滑动条位置
                                if (i == count - 1) {
                                    thumbnailView.scrollBy((int) seekBarBean.positionOffsetPx, 0);
                                }
                            }
                        }
                    });
                }
            }
        });
        thumbnailTask.startWork();
    }

    public final void setupRangeSeekBar() {
        // 在底部添加 进度可滑动的起始位置和 结束位置
        rangeSeekBarView.setMinInterval((int) (minDurationMs / msPerPx) + handlePaddingPx * 2);
        rangeSeekBarView.setBorderOffsets(seekBarBean.seekBarStartOffset, seekBarBean.seekBarEndOffset);
        rangeSeekBarView.setOnScrollBorderListener(
                new RangeSeekBarView.OnScrollBorderListener() {

                    @Override
                    // state = 0 滑动开始，否则滑动结束
                    public void onScrollState(int state) {
                        // Playback pauses while a border is being dragged. When the drag ends, it
                        // restarts from the new startPosition.
                        if (state == 0) {
                            videoTextureView.pause();
                        } else {
                            videoTextureView.start();
                            videoTextureView.seekTo((int) startPosition);
                            playIcon.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onRangeChanged(float startOffsetPx, float endOffsetPx) {
                        float selectedPx = seekBarWidthPx - startOffsetPx - endOffsetPx;
                        startPosition = (long) (msPerPx * (seekBarBean.positionOffsetPx + startOffsetPx));
                        endPosition = (long) ((1.0f * seekBarWidthPx - endOffsetPx + seekBarBean.positionOffsetPx) * msPerPx);
                        seekBarBean.seekBarStartOffset = startOffsetPx;
                        seekBarBean.seekBarEndOffset = endOffsetPx;
                        // The range counts as uncut when both ends lie within 50 ms of the full
                        // capped length. In that case reset is disabled.
                        if (Math.round(startPosition) < 50 && Math.round(endPosition) > (Math.min(albumItem.duration, maxDurationMs) - 50)) {
                            reset.setEnabled(false);
                        } else {
                            reset.setEnabled(true);
                        }
                        // The label shows the rounded selection length in seconds. In the example,
                        // 700 * 32.47 / 1000 = 22.7, so the label reads 23 s.
                        time.setText(String.format("时长%ds", Math.round(selectedPx * msPerPx / 1000)));
                    }
                }
        );
    }

    public final void setupThumbnailList() {
        // 初始化 显示预览图的List
        if (seekBarBean.seekBarStartOffset == 0 && seekBarBean.seekBarEndOffset == 0) {
            time.setText(String.format("时长%ds", Math.min(albumItem.duration, maxDurationMs) / 1000));
        } else {
            time.setText(String.format("时长%ds", Math.round((seekBarWidthPx - seekBarBean.seekBarStartOffset - seekBarBean.seekBarEndOffset) * msPerPx / 1000)));
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        thumbnailView.setLayoutManager(linearLayoutManager);
        // The adapter holds the same list that generateThumbnails appends to. This method must
        // therefore run before generateThumbnails, whose callback calls getAdapter().
        thumbnailView.setAdapter(new ThumbnailAdapter(LayoutRes2.item_crop_thumbnail, thumbnailPaths));
        thumbnailView.addItemDecoration(new ItemSpacingDecoration(horizontalPaddingPx, thumbnailCount));
    }

    public final void setupVideoPlayer() {
        // 前置设置 option
        MediaPlayer.MediaPlayerOptions options = new MediaPlayer.MediaPlayerOptions();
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

            // Looping is turned off, so on completion playback is sent back to the range start and
            // started again.
            @Override
            public void onCompletion() {
                videoTextureView.seekTo((int) startPosition);
                videoTextureView.start();
            }

            @Override
            public void onInfo(int code, int msg) {
                if (code == 403) {
                    if (videoTextureView != null) {
                        videoTextureView.post(() -> {
                        });
                    }
                }
            }

            @Override
            public void onPrepared() {
                // Playback starts first and then jumps to the restored range start.
                if (videoTextureView != null) {
                    videoTextureView.start();
                    videoTextureView.seekTo((int) startPosition);
                }
            }

            @Override
            public void onError(int code, int msg) {
            }
        });
        // The screen stays on while the player view is shown.
        videoTextureView.setKeepScreenOn(true);
        videoTextureView.setLooping(false);
    }

    // 定时更新进度
    public final void startProgressTimer() {
        // Any earlier timer is disposed first, so only one timer drives the indicator.
        if (progressTimer != null) {
            progressTimer.dispose();
        }
        // Ticks are generated on the io scheduler but delivered on the main thread, where
        // updatePlayPosition touches views.
        progressTimer = Flowable.interval(100, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(tick -> updatePlayPosition(tick));
    }

    public final void preparePlayback() {
        // 只有当前video 没在播放的
        if (!videoTextureView.isPlaying()) {
            videoTextureView.setDataSource(UriPathResolver.INSTANCE.getFilePath(this, albumItem.uri), 3);
            videoTextureView.prepareAsync();
            playIcon.setVisibility(View.GONE);
        }
    }

    @OnClick({R2.id.video_texture_view, R2.id.cancel, R2.id.reset, R2.id.commit, R2.id.overlay})
    public void onViewClicked(View view) {
        int i = view.getId();
        // Tapping the video toggles play and pause, and the play icon is shown only while paused.
        if (i == AlbumIds.video_texture_view) {
            if (videoTextureView != null) {
                if (videoTextureView.isPlaying()) {
                    videoTextureView.pause();
                    playIcon.setVisibility(View.VISIBLE);
                } else {
                    videoTextureView.start();
                    playIcon.setVisibility(View.GONE);
                }
            }
        } else if (i == AlbumIds.cancel) {
            finish();
        } else if (i == AlbumIds.reset) {
            resetCrop();
        } else if (i == AlbumIds.commit) {
            // Both positions are sent in milliseconds together with the bar offsets, so the crop
            // can be restored later. If the activity has no intent, nothing happens.
            Intent intent = new Intent();
            intent.putExtra("start_position_key", startPosition);
            intent.putExtra("end_position_key", endPosition);
            if (getIntent() != null) {
                if (getIntent().getBooleanExtra("is_from_preview", false)) {
                    // 直接返回
                    intent.putExtra("crop_seekbar_offset", seekBarBean);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    // 跳到视频编辑页面
                    intent.putExtra("DATA", albumItem);
                    intent.putExtra("crop_seekbar_offset", seekBarBean);
                    intent.setClass(this, VideoEditActivity.class);
                    // Request code 8193 is matched in onActivityResult, which passes the editor's
                    // result on to this screen's caller.
                    startActivityForResult(intent, 8193);
                }
            }
        }
    }

    // 清除裁剪
    public final void resetCrop() {
        reset.setEnabled(false);
        // The list scroll, the bar borders, the positions and the saved offsets are all returned
        // to the uncut state. Leaving positionOffsetPx set would shift the indicator.
        thumbnailView.scrollToPosition(0);
        rangeSeekBarView.resetBorders();
        startPosition = 0;
        endPosition = Math.min(albumItem.duration, maxDurationMs);
        seekBarBean.seekBarEndOffset = 0;
        seekBarBean.seekBarStartOffset = 0;
        seekBarBean.positionOffsetPx = 0;
        time.setText(String.format("时长%ds", Math.min(albumItem.duration, maxDurationMs) / 1000));
        videoTextureView.seekTo((int) startPosition);
    }

    // 视频编辑页返回后，把结果带回上一页
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 8193) {
            // Any other result code leaves this screen's result unset. In every case the screen
            // finishes once the editor returns.
            if (resultCode == RESULT_OK) {
                setResult(RESULT_OK, data);
            } else if (resultCode == RESULT_CANCELED) {
                setResult(RESULT_CANCELED);
            }
            finish();
        }
    }

    @Override
    public int getLayoutId() {
        return LayoutRes2.activity_video_crop;
    }

    @Override
    public void initData() {
        super.initData();
        // Without an album item, none of the setup runs.
        if (albumItem != null) {
            if (maxDurationMs == 0) {
                maxDurationMs = 600 * 1000;
            }
            if (minDurationMs == 0) {
                minDurationMs = 10;
            }
            // The video, capped at the maximum duration, is mapped onto one bar width. For example,
            // 30000 ms over 924 px is about 32.47 ms per pixel. Every offset and the indicator
            // position depend on this, so it must be set before setupRangeSeekBar runs.
            msPerPx = (float) Math.min(albumItem.duration, maxDurationMs) / seekBarWidthPx;
            if (endPosition == 0) {
                endPosition = Math.min(albumItem.duration, maxDurationMs);
            }
            thumbnailCount = 9; // 根据自己需求设定多少个缩略图
            // A restored crop (any nonzero offset) starts with reset enabled.
            if (seekBarBean.positionOffsetPx != 0 || seekBarBean.seekBarStartOffset != 0 || seekBarBean.seekBarEndOffset != 0) {
                reset.setEnabled(true);
            }
            // The listener must be attached before preparePlayback, or onPrepared would not start
            // playback.
            setupVideoPlayer();
            preparePlayback();
            startProgressTimer();
            setupRangeSeekBar();
            setupThumbnailList();
            generateThumbnails();
        }
    }

    @Override
    public boolean useStatusBarTint() {
        return true;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (getIntent() != null) {
            // A previous crop can be restored from the intent: the start and end in ms and the
            // saved bar offsets. A missing offset bean leaves the default empty one.
            albumItem = getIntent().getParcelableExtra("DATA");
            startPosition = getIntent().getLongExtra("start_position_key", 0);
            endPosition = getIntent().getLongExtra("end_position_key", 0);
            if (getIntent().getParcelableExtra("crop_seekbar_offset") != null) {
                seekBarBean = getIntent().getParcelableExtra("crop_seekbar_offset");
            }

        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(progressTimer != null) {
            progressTimer.dispose();
        }
        if(thumbnailTask != null) {
            //取消视频封面生成
            thumbnailTask.release();
            thumbnailTask = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (videoTextureView != null) {
            needResumePlay = true;
            // Releasing the player in onPause frees it while the screen is hidden. onResume then
            // runs setupVideoPlayer and preparePlayback again instead of simply resuming.
            videoTextureView.release();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (videoTextureView != null && needResumePlay) {
            needResumePlay = false;
            setupVideoPlayer();
            preparePlayback();
        }
    }

    /**
     * Binds thumbnail file paths, which arrive as untyped list items, to image views.
     */
    public static class ThumbnailAdapter extends BaseQuickAdapter<Object, BaseViewHolder> {
        public ThumbnailAdapter(int layoutResId, @Nullable List data) {
            super(layoutResId, data);
        }

        @Override
        public void convert(BaseViewHolder helper, Object path) {
            bindThumbnail(helper, (String) path);
        }

        public void bindThumbnail(BaseViewHolder helper, String path) {
            YppImageView imageView = (YppImageView) helper.findView(AlbumIds.image);
            // Each item is forced to a ninth of the bar width so that the nine thumbnails match
            // the bar's pixel-to-time mapping.
            imageView.getLayoutParams().width = thumbnailWidthPx;
            imageView.requestLayout();
            imageView.setCircleCrop(true);
            // Views are recycled, so the image view is reset before the new path is loaded.
            imageView.reset();
            imageView.setTransformation(ImageLoadOptions.DEFAULT);
            imageView.setAnimationEnabled(true);
            imageView.setCrossFadeDuration(200);
            imageView.loadUrl(path);
        }
    }
}
