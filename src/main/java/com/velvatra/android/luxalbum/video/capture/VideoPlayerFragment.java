/*
 * Previews one video passed in a CropParam argument and reports the user's choice to the host
 * activity, which must implement VideoSelectListener. initData reads the arguments through
 * initArguments, configures the player and sizes the toolbar and bottom bar from the video's
 * aspect ratio. onResume resets the player and, the first time only, runs loadVideo, which records
 * the path and requests a media scan of the file. The prepared and useVideoClicked flags
 * coordinate the hand-off: whichever of loadVideo or clickUseVideo runs second calls
 * notifyVideoReady. The play icon's visibility is driven both by the control click and by the
 * player's onPlaying and onPaused callbacks.
 */
package com.velvatra.android.luxalbum.video.capture;

import android.graphics.Point;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.bx.calmelor.trace.core.AppMethodBeat;
import com.google.gson.Gson;

import java.io.File;

import media.EasyVideoCallback;
import media.MediaScanner;
import media.VideoSelectListener;

import res.ColorRes;
import res.DimenRes;
import res.DrawableRes;
import res.LayoutRes;

import ui.util.ScreenUtils;
import ui.util.StatusBarUtils;

public class VideoPlayerFragment extends BaseCropFragment implements EasyVideoCallback {

    /**
     * Assigned by VideoPlayerFragment_ViewBinding along with the other three views; they stay null
     * until binding runs and are set to null again by its unbind.
     */
    @BindView(3130)
    public LuxAlbumEasyVideoPlayer easyVideoPlayer;
    @BindView(3386)
    public RelativeLayout rlToolbar;
    @BindView(3201)
    public ImageView ivPlay;
    @BindView(3570)
    public View viewBottom;

    /**
     * Null until loadVideo copies cropParam.videoPath into it; notifyVideoReady reports this
     * value, not cropParam directly.
     */
    public String videoPath;
    public CropParam cropParam;
    public VideoSelectListener listener;
    /**
     * Created on the first initScreenSize call and refilled in place on later calls.
     */
    public Point screenSize;
    /**
     * Parsed from the JSON string in cropParam.size; it is null when that string is null, which
     * makes initData use the fixed toolbar height.
     */
    public Camera.Size videoSize;
    /**
     * Toolbar dimension divided by screen height; only set when videoSize was parsed, otherwise it
     * stays 0.
     */
    public float toolbarRatio;

    /**
     * Set by loadVideo and never cleared here, so onResume loads at most once per fragment
     * instance.
     */
    public boolean prepared = false;
    /**
     * Records a use-video click that arrived before loadVideo, so loadVideo can send the selection
     * itself.
     */
    public boolean useVideoClicked = false;

    /**
     * The "crop_param" key must match the one initArguments reads back.
     */
    public static VideoPlayerFragment newInstance(CropParam cropParam) {
        AppMethodBeat.i(15004);
        Bundle bundle = new Bundle();
        bundle.putSerializable("crop_param", cropParam);

        VideoPlayerFragment fragment = new VideoPlayerFragment();
        fragment.setArguments(bundle);
        AppMethodBeat.o(15004);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return LayoutRes.luxalbum_fragment_video_player;
    }

    @Override
    public void initData() {
        AppMethodBeat.i(15007);
        // Must come first: it sets cropParam and listener, which everything below relies on.
        initArguments();

        // Without a crop param the player and bar heights keep their layout defaults, and onResume
        // also skips loadVideo.
        if (cropParam == null) {
            AppMethodBeat.o(15007);
            return;
        }

        easyVideoPlayer.setCallback(this);
        easyVideoPlayer.setThemeColor(getResources().getColor(ColorRes.player_theme));
        easyVideoPlayer.setPlayDrawableRes(DrawableRes.ic_play);
        easyVideoPlayer.setControlDrawableRes(DrawableRes.ic_control_pause, DrawableRes.ic_control_restart);
        easyVideoPlayer.setSource(Uri.parse(cropParam.videoPath));

        int statusBarHeight = StatusBarUtils.getStatusBarHeight(getActivity());
        int toolbarHeight;
        videoSize = new Gson().fromJson(cropParam.size, Camera.Size.class);
        if (videoSize == null) {
            toolbarHeight = getResources().getDimensionPixelSize(DimenRes.toolbar_height);
        } else {
            // Example: a 1080x1920 screen, a 60 px status bar, a 112 px toolbar dimension and a
            // 640x480 video give ratio 1.333, width 1440, marginTop (1920 - 1440 - 60) / 2 = 210,
            // toolbarRatio 112 / 1920 ≈ 0.0583, and toolbarHeight about 84 + 210 = 294.
            float videoRatio = (float) videoSize.width / videoSize.height;
            int width = (int) (ScreenUtils.getScreenWidth() * videoRatio);
            int marginTop = (ScreenUtils.getScreenHeight() - width - statusBarHeight) / 2;
            toolbarRatio = getResources().getDimensionPixelSize(DimenRes.toolbar_height) / (ScreenUtils.getScreenHeight() * 1.0f);
            toolbarHeight = (int) (width * toolbarRatio) + marginTop;
        }

        // The bottom bar takes what is left below the toolbar and a square area of screen width;
        // with the numbers above it is 1920 - 1080 - 294 - 60 = 486.
        int bottomViewHeight = ScreenUtils.getScreenHeight() - ScreenUtils.getScreenWidth() - toolbarHeight - statusBarHeight;
        // The existing LayoutParams objects are changed in place; the new heights are read on the
        // next layout pass.
        rlToolbar.getLayoutParams().height = toolbarHeight;
        viewBottom.getLayoutParams().height = bottomViewHeight;
        AppMethodBeat.o(15007);
    }


    public void initArguments() {
        AppMethodBeat.i(15006);
        initScreenSize();

        Bundle bundle = getArguments();
        cropParam = (CropParam) bundle.getSerializable("crop_param");
        // The host activity must implement VideoSelectListener, or this cast throws
        // ClassCastException.
        listener = (VideoSelectListener) getActivity();
        AppMethodBeat.o(15006);
    }

    public final void initScreenSize() {
        AppMethodBeat.i(15009);
        if (null == screenSize)
            screenSize = new Point();

        getActivity().getWindowManager().getDefaultDisplay().getSize(screenSize);
        AppMethodBeat.o(15009);
    }

    @OnClick(3196)
    public void back() {
        AppMethodBeat.i(15010);
        // listener is null until initArguments runs, so a back click before then does nothing.
        if (listener == null) {
            AppMethodBeat.o(15010);
            return;
        }
        listener.onBack(null);
        AppMethodBeat.o(15010);
    }

    @OnClick(3201)
    public void play() {
        AppMethodBeat.i(15012);
        // The check keeps a tap on the play icon from calling start on a video that is already
        // playing.
        if (!easyVideoPlayer.isPlaying()) easyVideoPlayer.start();
        AppMethodBeat.o(15012);
    }

    @OnClick(3540)
    public void clickUseVideo() {
        AppMethodBeat.i(15013);
        if (easyVideoPlayer.isPlaying()) {
            easyVideoPlayer.stop();
        }

        // The flag is set even when the video is not prepared yet, so loadVideo can deliver the
        // selection later.
        useVideoClicked = true;
        if (prepared) {
            notifyVideoReady();
        }
        AppMethodBeat.o(15013);
    }

    public final void notifyVideoReady() {
        AppMethodBeat.i(15015);
        if (listener != null) {
            // Sends the path stored by loadVideo and the player's current duration.
            listener.onVideoSelected(videoPath, easyVideoPlayer.getDuration());
        }
        AppMethodBeat.o(15015);
    }

    @Override
    public void onResume() {
        AppMethodBeat.i(15017);
        super.onResume();
        // Every resume resets the player and shows the play icon again.
        easyVideoPlayer.reset();
        ivPlay.setVisibility(View.VISIBLE);
        // loadVideo runs only on the first resume that has a crop param; later resumes see
        // prepared already set.
        if (!prepared && cropParam != null) {
            loadVideo();
        }
        AppMethodBeat.o(15017);
    }

    @OnClick(3387)
    public void controlVideo() {
        AppMethodBeat.i(15016);
        // Toggles playback and keeps ivPlay visible only while paused.
        if (easyVideoPlayer.isPlaying()) {
            easyVideoPlayer.pause();
            ivPlay.setVisibility(View.VISIBLE);
        } else {
            easyVideoPlayer.start();
            ivPlay.setVisibility(View.GONE);
        }
        AppMethodBeat.o(15016);
    }

    @Override
    public void onPause() {
        AppMethodBeat.i(15019);
        super.onPause();
        // Pauses only an active player; a stopped or paused one is left as it is.
        if (easyVideoPlayer.isPlaying()) {
            easyVideoPlayer.pause();
        }
        AppMethodBeat.o(15019);
    }

    @Override
    public void onDestroyView() {
        AppMethodBeat.i(15021);
        super.onDestroyView();
        AppMethodBeat.o(15021);
    }

    public final void loadVideo() {
        AppMethodBeat.i(15020);
        // prepared is set before the useVideoClicked check, so a later clickUseVideo also sends
        // the selection directly.
        prepared = true;
        videoPath = cropParam.videoPath;

        // Requests a media scan of the file at videoPath, passed as a file URI.
        MediaScanner.scanFile(Uri.fromFile(new File(videoPath)));

        if (useVideoClicked) {
            notifyVideoReady();
        }
        AppMethodBeat.o(15020);
    }


    /**
     * Callbacks with empty bodies have no effect; only onPlaying and onPaused update the play
     * icon.
     */
    @Override
    public void onPrepared(LuxAlbumEasyVideoPlayer player) {

    }

    @Override
    public void onBuffering(LuxAlbumEasyVideoPlayer player) {

    }

    @Override
    public void onProgressChanged(int progress) {

    }

    @Override
    public void onCompletion(LuxAlbumEasyVideoPlayer player, Uri selectedUri) {

    }

    @Override
    public void onSourceLoaded(LuxAlbumEasyVideoPlayer player, Uri source) {

    }

    @Override
    public void onError(LuxAlbumEasyVideoPlayer player, Exception e) {

    }

    /**
     * Hides the play icon once playback begins.
     */
    @Override
    public void onPlaying(LuxAlbumEasyVideoPlayer player) {
        AppMethodBeat.i(15022);
        ivPlay.setVisibility(View.GONE);
        AppMethodBeat.o(15022);
    }

    @Override
    public void onStarted(LuxAlbumEasyVideoPlayer player) {

    }

    /**
     * Shows the play icon again so the user can resume.
     */
    @Override
    public void onPaused(LuxAlbumEasyVideoPlayer player) {
        AppMethodBeat.i(15025);
        ivPlay.setVisibility(View.VISIBLE);
        AppMethodBeat.o(15025);
    }
}
