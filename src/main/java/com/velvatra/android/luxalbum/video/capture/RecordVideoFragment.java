/*
 * Records a video from the camera preview with a running tenth-of-a-second timer, then hands the
 * file to the hosting activity or deletes it if the take is too short. A click on the record
 * button goes through switchRecord to startRecording, which creates a cache file and a
 * MediaRecorderWrapper and schedules tickRunnable. Each tick adds 0.1 s to recordedSeconds,
 * updates the time label and progress bar, and stops recording once maxDuration is reached.
 * stopRecording, onPause, onStop and onError all go through resetRecorder, which stops and
 * releases the recorder, may submit or discard the take, and zeroes recordedSeconds. The camera
 * preview starts in onResume after a permission or availability check and stops in onStop.
 */
package com.velvatra.android.luxalbum.video.capture;

import android.annotation.SuppressLint;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.slkmedia.mediastreamer.utils.FileUtils;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bx.calmelor.trace.core.AppMethodBeat;
import com.velvatra.android.record.CameraView;
import com.velvatra.environment.EnvironmentService;

import app.album2.SelectConfig;
import app.image.LuxAlbumRx;
import app.toast.ToastUtils2;
import ui.util.ScreenUtils;
import ui.util.StatusBarUtils;

import media.VideoSelectListener;
import video.verify.VideoCacheFiles;

import recorder.MediaOutput;
import recorder.MediaRecorderWrapper;

import res.DimenRes;
import res.DrawableRes2;
import res.LayoutRes2;

public class RecordVideoFragment extends BaseCropFragment implements MediaRecorder.OnErrorListener {

    /**
     * Seconds: the select minimum, which PickerBuilder.setSelectMinDuration keeps in borderWidth.
     * Read when the fragment is made, so each recording holds the minimum that its picker set.
     */
    private final int minDuration = SelectConfig.getInstance().borderWidth;

    @BindView(3057)
    CameraView mCameraView;
    @BindView(3199)
    ImageView ivFlash;
    @BindView(3198)
    ImageView ivFacing;
    @BindView(3049)
    TextView btnRecord;
    @BindView(3383)
    RelativeLayout rlBottom;
    @BindView(3366)
    ProgressBar progressBar;
    @BindView(3536)
    TextView tvRecordTime;
    @BindView(3535)
    TextView tvRecordHint;
    @BindView(3533)
    TextView tvLimitTimeHint;

    /**
     * Upper limit in seconds, compared with recordedSeconds; initData replaces it with the
     * "maxDuration" argument set by newInstance, falling back to 60.
     */
    private int maxDuration = 60;
    /**
     * Created with the looper of the thread that constructs the fragment, so tickRunnable runs on
     * that thread and can update views.
     */
    private Handler handler = new Handler();
    private Runnable tickRunnable;
    /**
     * Pixel height that adjustLayout gives to rlBottom; computed in initViews.
     */
    private int previewHeight;
    /**
     * Set only when the host activity implements VideoSelectListener; while it is null, back and
     * submitVideo do nothing.
     */
    private VideoSelectListener callback;
    /**
     * A new recorder for each take, made in startRecording and stopped and released by
     * resetRecorder.
     */
    private MediaRecorderWrapper recorder;
    /**
     * Absolute path of the current output file; null before any take, after a failed start, or
     * after discardRecording deletes the file.
     */
    private String videoPath;
    // 录制时长记录（s）
    private float recordedSeconds;

    /**
     * The limit is stored under "maxDuration" and takes effect only when initData reads it.
     */
    public static RecordVideoFragment newInstance(int duration) {
        AppMethodBeat.i(14744);
        Bundle bundle = new Bundle();
        RecordVideoFragment fragment = new RecordVideoFragment();
        bundle.putInt("maxDuration", duration);
        fragment.setArguments(bundle);
        AppMethodBeat.o(14744);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return LayoutRes2.lux_album_fragment_record_video2;
    }

    public RecordVideoFragment() {
        AppMethodBeat.i(14743);
        maxDuration = 60;
        // Timer step: while below maxDuration it adds 0.1 s, redraws and reposts itself 100 ms
        // later. The first tick that finds recordedSeconds at or above maxDuration stops the take
        // instead, which submits or discards it and restores the start button; with maxDuration 60
        // this is after about 600 ticks.
        tickRunnable = new Runnable() {
            @Override
            public void run() {
                AppMethodBeat.i(14686);
                if (recordedSeconds < maxDuration) {
                    recordedSeconds += 0.1f;
                    showRecordTime(recordedSeconds);
                    scheduleTick();
                    // Runs on every tick once the minimum is reached, so the pulsing hint
                    // disappears as soon as the take is long enough.
                    if (isMinDurationReached()) {
                        hideLimitHint();
                    }
                } else {
                    stopRecording();
                    updateRecordButton(true);
                }
                AppMethodBeat.o(14686);
            }
        };
        AppMethodBeat.o(14743);
    }

    @Override
    public void initData() {
        AppMethodBeat.i(14745);
        if (getArguments() != null) {
            // The default repeats the field value, so a bundle without the key keeps 60.
            maxDuration = getArguments().getInt("maxDuration", 60);
        }
        // initViews must run first, because adjustLayout uses previewHeight.
        initViews();
        adjustLayout();
        AppMethodBeat.o(14745);
    }

    private boolean isMinDurationReached() {
        // Both values are in seconds; with a minimum of 3, a take stopped at 2.5 s is discarded
        // and one stopped at 3.5 s is submitted.
        return recordedSeconds >= minDuration;
    }

    @Override
    public void onPause() {
        AppMethodBeat.i(14771);
        super.onPause();
        // Stops the timer and recorder with false, so the partial file is neither submitted nor
        // deleted; only the counter is zeroed.
        cancelTick();
        resetRecorder(false);
        AppMethodBeat.o(14771);
    }

    private void discardRecording() {
        AppMethodBeat.i(14753);
        // Reached from resetRecorder(true) when the take is shorter than minDuration: returns the
        // screen to idle, shows the too-short toast and deletes the file.
        resetUi();
        showMinDurationToast();
        FileUtils.deleteFile(videoPath);
        videoPath = null;
        AppMethodBeat.o(14753);
    }

    private boolean hasCameraPermission() {
        AppMethodBeat.i(14746);
        // Before Android M there are no runtime permission checks and the camera permission is
        // granted at install, so true is returned.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            boolean has = EnvironmentService.getInstance().getContext().checkSelfPermission(android.Manifest.permission.CAMERA) ==
                    PackageManager.PERMISSION_GRANTED;
            AppMethodBeat.o(14746);
            return has;
        }
        AppMethodBeat.o(14746);
        return true;
    }

    public void initViews() {
        AppMethodBeat.i(14750);
        if (getActivity() instanceof VideoSelectListener) {
            callback = (VideoSelectListener) getActivity();
        }

        int bottomMaxHeight = getResources().getDimensionPixelSize(DimenRes.lux_album_record_bottom_max_height);
        int bottomMinHeight = getResources().getDimensionPixelSize(DimenRes.lux_album_record_bottom_min_height);
        // Whatever remains of the screen after the navigation bar, status bar and both bottom
        // dimensions, e.g. 2340 - 130 - 80 - 400 - 200 = 1530 px.
        previewHeight
                = ScreenUtils.getScreenHeight()
                - ScreenUtils.getNavigationBarHeight()
                - StatusBarUtils.getStatusBarHeight(getActivity())
                - bottomMaxHeight
                - bottomMinHeight;
        AppMethodBeat.o(14750);
    }

    @OnClick(3196)
    public void back() {
        AppMethodBeat.i(14755);
        if (callback == null) {
            AppMethodBeat.o(14755);
            return;
        }
        callback.onCancel();
        AppMethodBeat.o(14755);
    }

    /**
     * Probe used before Android M: opens the default camera, writes its own parameters back and
     * releases it. Any exception gives false, including the one from a null camera when none can
     * be opened, and a camera that did open is still released.
     */
    public boolean isCameraAvailable() {
        AppMethodBeat.i(14748);
        boolean result = true;
        Camera camera = null;
        try {
            camera = Camera.open();
            Camera.Parameters mParameters = camera.getParameters();
            camera.setParameters(mParameters);
            camera.release();
        } catch (Exception e) {
            if (camera != null) {
                camera.release();
            }
            result = false;
        }
        AppMethodBeat.o(14748);
        return result;
    }

    @OnClick(3199)
    public void controlFlash() {
        AppMethodBeat.i(14758);
        try {
            // Cycles the mode 3 → 2 → 0 → 3; any other value is left unchanged, but the icon is
            // still refreshed from what the view reports.
            int flash = mCameraView.getFlash();
            if (flash == 3) {
                mCameraView.setFlash(2);
            } else if (flash == 2) {
                mCameraView.setFlash(0);
            } else if (flash == 0) {
                mCameraView.setFlash(3);
            }
            updateFlashIcon(mCameraView.getFlash());
        } catch (Exception e) {
            e.printStackTrace();
        }
        AppMethodBeat.o(14758);
    }

    /**
     * Shared teardown: stops and releases the recorder, then submits or discards the take only
     * when checkMinDuration is true. recordedSeconds is zeroed last so that submitVideo still
     * reads the recorded length.
     */
    private void resetRecorder(boolean checkMinDuration) {
        AppMethodBeat.i(14752);
        if (recorder != null) {
            recorder.stopRecording();
            recorder.release();
        }

        if (checkMinDuration) {
            if (isMinDurationReached()) {
                submitVideo();
            } else {
                discardRecording();
            }
        }


        recordedSeconds = 0;
        AppMethodBeat.o(14752);
    }

    private void resetUi() {
        AppMethodBeat.i(14766);
        // Back to idle: time label and progress at zero, button in the start state, hint hidden
        // and camera switching allowed again.
        showRecordTime(0);
        updateRecordButton(true);
        hideLimitHint();
        ivFacing.setEnabled(true);
        AppMethodBeat.o(14766);
    }

    private void updateFlashIcon(int mode) {
        AppMethodBeat.i(14759);
        // 3 shows the auto icon, 2 the off icon and 0 the on icon; any other mode falls back to
        // the auto icon.
        int res = DrawableRes2.lux_album_icon_flash_auto;
        if (mode == 3) {
            res = DrawableRes2.lux_album_icon_flash_auto;
        } else if (mode == 2) {
            res = DrawableRes2.lux_album_icon_flash_off;
        } else if (mode == 0) {
            res = DrawableRes2.lux_album_icon_flash_on;
        }
        ivFlash.setImageResource(res);
        AppMethodBeat.o(14759);
    }

    private void showMinDurationToast() {
        AppMethodBeat.i(14754);
        ToastUtils2.showIcon("小于" + minDuration + "秒");
        AppMethodBeat.o(14754);
    }

    @Override
    public void onStop() {
        AppMethodBeat.i(14749);
        super.onStop();
        // Stops the preview started in onResume, then tears down the take without submitting it
        // and resets the UI, so the fragment comes back idle.
        mCameraView.stop();
        if (recorder != null) {
            recorder.release();
        }

        cancelTick();
        resetRecorder(false);
        resetUi();
        AppMethodBeat.o(14749);
    }

    /**
     * Shown when a take starts; it pulses between 20% and full opacity, one second each way, until
     * hideLimitHint clears the animation.
     */
    private void showLimitHint() {
        AppMethodBeat.i(14769);
        tvLimitTimeHint.setText("小于" + minDuration + "秒");
        tvLimitTimeHint.setVisibility(View.VISIBLE);

        Animation alphaAnimation = new AlphaAnimation(0.2f, 1.0f);
        alphaAnimation.setDuration(1000);
        alphaAnimation.setInterpolator(new LinearInterpolator());
        alphaAnimation.setRepeatCount(Animation.INFINITE);  //设置循环执行
        alphaAnimation.setRepeatMode(Animation.REVERSE);    //设置为往返
        tvLimitTimeHint.startAnimation(alphaAnimation);
        AppMethodBeat.o(14769);
    }

    private void startRecording() {
        AppMethodBeat.i(14760);
        try {
            // Camera switching is blocked while recording and re-enabled by stopRecording, by
            // resetUi, or by the failure path below.
            ivFacing.setEnabled(false);
            // The path is set before the recorder starts, so it is nulled again on failure;
            // switchRecord treats an empty path as a failed start.
            videoPath = VideoCacheFiles.createVideoFile().getAbsolutePath();
            MediaOutput output = MediaOutput.create(videoPath);
            recorder = new MediaRecorderWrapper(mCameraView.getCameraImpl(), output);
            recorder.startRecording();
            // The first tick fires 100 ms after recording starts.
            scheduleTick();
            showLimitHint();
        } catch (Exception e) {
            e.printStackTrace();
            videoPath = null;
            ivFacing.setEnabled(true);
        }
        AppMethodBeat.o(14760);
    }

    private void scheduleTick() {
        AppMethodBeat.i(14762);
        handler.postDelayed(tickRunnable, 100);
        AppMethodBeat.o(14762);
    }

    private void submitVideo() {
        AppMethodBeat.i(14764);
        // With no file there is nothing to deliver, e.g. after a failed start.
        if (TextUtils.isEmpty(videoPath)) {
            AppMethodBeat.o(14764);
            return;
        }
        if (callback != null) {
            CropParam param = new CropParam();
            param.videoPath = videoPath;
            // The float is truncated to whole seconds before the conversion: 12.7 s becomes 12000
            // ms.
            param.duration = ((long) recordedSeconds) * 1000L;
            callback.onVideoSelected(param, true);
        }
        AppMethodBeat.o(14764);
    }

    private void hideLimitHint() {
        AppMethodBeat.i(14770);
        // The infinite animation is cleared before the view is hidden, so it stops running.
        tvLimitTimeHint.clearAnimation();
        tvLimitTimeHint.setVisibility(View.GONE);
        AppMethodBeat.o(14770);
    }

    @SuppressLint("CheckResult")
    @Override
    public void onResume() {
        AppMethodBeat.i(14747);
        super.onResume();

        // On M and later the camera starts only with permission and a bound view; a failed start
        // is reported as the camera being in use, and the screen closes. Earlier versions probe
        // with isCameraAvailable instead, and their start call is not wrapped in a try.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (hasCameraPermission() && mCameraView != null) {
                try {
                    mCameraView.start();
                } catch (Exception e) {
                    LuxAlbumRx.reportException("相机被占用", e.getMessage());
                    handleBackPressed();
                }
            } else {
                handleBackPressed();
            }
        } else {
            if (!isCameraAvailable()) {
                handleBackPressed();
            } else if (mCameraView != null) {
                mCameraView.start();
            } else {
                handleBackPressed();
            }
        }
        AppMethodBeat.o(14747);
    }

    private void stopRecording() {
        AppMethodBeat.i(14761);
        // The timer is cancelled before resetRecorder zeroes the counter, so no queued tick adds
        // time to the next take.
        cancelTick();
        resetRecorder(true);

        ivFacing.setEnabled(true);

        hideLimitHint();
        AppMethodBeat.o(14761);
    }

    private void cancelTick() {
        AppMethodBeat.i(14763);
        handler.removeCallbacks(tickRunnable);
        AppMethodBeat.o(14763);
    }


    @Override
    public void onError(MediaRecorder mr, int what, int extra) {
        AppMethodBeat.i(14768);
        resetRecorder(false);
        AppMethodBeat.o(14768);
    }

    private void updateRecordButton(boolean isStart) {
        AppMethodBeat.i(14767);
        // Selected means recording: isStart true leaves the button unselected with the start hint,
        // and false selects it with the stop hint.
        btnRecord.setSelected(!isStart);
        String hintText = isStart ? "开始录制" : "结束录制";
        tvRecordHint.setText(hintText);
        AppMethodBeat.o(14767);
    }

    private void showRecordTime(float time) {
        AppMethodBeat.i(14765);
        // Progress is the elapsed fraction of maxDuration on the bar's scale: with a bar max of
        // 100 and maxDuration 60, 30 s gives 50.
        tvRecordTime.setText(String.format("%.1fs", time));
        int progress = (int) (time * progressBar.getMax() / maxDuration);
        progressBar.setProgress(progress);
        AppMethodBeat.o(14765);
    }

    private void adjustLayout() {
        AppMethodBeat.i(14751);
        ViewGroup.LayoutParams bottomParams = rlBottom.getLayoutParams();
        bottomParams.height = previewHeight;
        // The hint's top margin centres a block of bottom_max_height inside rlBottom, e.g. (1530 -
        // 400) / 2 = 565 px.
        int verticalGap = (previewHeight - getResources().getDimensionPixelSize(DimenRes.lux_album_record_bottom_max_height)) / 2;
        RelativeLayout.LayoutParams tvParams = (RelativeLayout.LayoutParams) tvRecordHint.getLayoutParams();
        tvParams.topMargin = verticalGap;
        AppMethodBeat.o(14751);
    }

    @OnClick(3049)
    public void switchRecord() {
        AppMethodBeat.i(14756);
        // A selected button marks a running take, so the click stops it; otherwise the click
        // starts one.
        boolean isStart = btnRecord.isSelected();
        if (isStart) {
            stopRecording();
        } else {
            startRecording();
        }
        // After a stop the button returns to start. After a start it shows stop only if a path was
        // set, so a failed start, which leaves videoPath null, keeps the start state.
        updateRecordButton(isStart || TextUtils.isEmpty(videoPath));
        AppMethodBeat.o(14756);
    }

    @OnClick(3198)
    public void toggleFacing() {
        AppMethodBeat.i(14757);
        // 0 becomes 1 and any other value becomes 0; if the camera view throws, the screen closes.
        int facing = mCameraView.getFacing();
        try {
            if (facing == 0) {
                mCameraView.setFacing(1);
            } else {
                mCameraView.setFacing(0);
            }
        } catch (Exception e) {
            handleBackPressed();
        }
        AppMethodBeat.o(14757);
    }
}
