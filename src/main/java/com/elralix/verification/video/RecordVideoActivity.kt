/*
 * Runs a camera screen that records one verification clip at a time and hands an accepted clip to
 * VideoPlayActivity. The record button switches between two paths. startRecord creates a cache
 * file, starts a MediaRecorderWrapper on the CameraView and posts durationTicker every 100 ms.
 * stopRecord cancels the tick and goes through stopRecording, which checks the take.
 * recordDuration, advanced only by the ticker, drives the progress bar, the automatic stop at
 * maxDuration and the minimum-length check, while videoPath and recorder hold the current take.
 * The camera opens in onResume and closes in onPause, and a take still running at pause or destroy
 * is released without being checked.
 */
package com.elralix.verification.video

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.hardware.Camera
import android.media.MediaMetadataRetriever
import android.media.MediaRecorder
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import com.bx.calmelor.trace.core.AppMethodBeat
import com.velvatra.android.record.CameraView
import com.velvatra.lux.base.BaseActivity
import com.velvatra.lux.widget.toolbar.LuxToolbar
import com.velvatra.lux.widget.toolbar.ToolbarItem
import com.velvatra.tracker.annotation.TrackerDataInstrumented

import java.io.File

import audio.AudioServiceLocator
import log.Logger2
import recorder.MediaOutput
import recorder.MediaRecorderWrapper
import app.toast.ToastUtils2
import app.tracker.AutoTrackerHelper
import ui.util.ScreenUtils
import ui.util.StatusBarUtils
import app.resources.views.setVisible
import app.resources.views.toIntValue
import app.util8.AppHelper.parseLongOrDefault
import video.verify.VideoCacheFiles
import video.verify.VideoVerifyService

/**
 * Implements MediaRecorder.OnErrorListener so that a recorder error can end the take and close the
 * screen.
 */
class RecordVideoActivity : BaseActivity(), MediaRecorder.OnErrorListener {
    /**
     * Read from the launch bundle in initArguments. When it is null, the durations fall back to
     * their defaults and openPlayPage launches nothing.
     */
    private var videoParam: VideoParam? = null

    /**
     * Recorder for the current take. startRecord builds it and stopRecording releases it; it is
     * set to null only when startRecord fails.
     */
    private var recorder: MediaRecorderWrapper? = null
    /**
     * Cache file of the current take. handleTooShort deletes the file and clears this path.
     */
    private var videoPath: String? = null
    /**
     * Built with the activity's thread, so durationTicker runs on that thread's looper, which is
     * normally the main thread.
     */
    private val handler = Handler()
    /**
     * Seconds recorded so far, counted in 0.1 steps by durationTicker and set back to 0 by every
     * stopRecording call.
     */
    private var recordDuration = 0f
    /**
     * Set only after a take passes checkVideoMetadata and the play page has been launched.
     * onDestroy keeps VideoVerifyService.callback only in that case.
     */
    private var videoSaved = false

    /**
     * Each run adds 0.1 s and posts itself again 100 ms later. With maxDuration 30 it fires about
     * 300 times, then the else branch stops the take the same way a manual stop does and returns
     * the button to idle.
     */
    private val durationTicker = object : Runnable {
        override fun run() {
            AppMethodBeat.i(2799);
            if (recordDuration < maxDuration) {
                recordDuration += 0.1F
                updateProgress(recordDuration)
                scheduleProgressTick()
            } else {
                Logger2.info(TAG, "timeout stopRecord")
                stopRecord()
                updateButtonState(true)
            }
            AppMethodBeat.o(2799);
        }
    }

    override fun getLayoutId() = R.layout.activity_record_video

    override fun onCreate(savedInstanceState: Bundle?) {
        AppMethodBeat.i(2830);
        super.onCreate(savedInstanceState)
        // While another audio service is running, the screen closes at once; isCanRecordMedia has
        // already shown a toast naming that service.
        if (!isCanRecordMedia()) {
            Logger2.e(TAG, "isCanRecordMedia：false, 请先关闭音频")
            finish()
        }
        AppMethodBeat.o(2830);
    }

    // Recording is refused while another audio service is playing
    private fun isCanRecordMedia(): Boolean {
        AppMethodBeat.i(2831);
        val service = AudioServiceLocator.getInstance().currentService()
        if (service != null && service.isRunning()) {
            ToastUtils2.show("请先关闭" + service.displayName())
            AppMethodBeat.o(2831);
            return false
        }
        AppMethodBeat.o(2831);
        return true
    }

    override fun initArguments(bundle: Bundle) {
        AppMethodBeat.i(2833);
        super.initArguments(bundle)
        // as? gives null instead of throwing when the extra is missing or is not a VideoParam.
        videoParam = bundle.getSerializable(EXRA_PARAM) as? VideoParam
        AppMethodBeat.o(2833);
    }

    override fun initData() {
        AppMethodBeat.i(2832);
        super.initData()
        // With a translucent status bar the content sits under the bar, which is why
        // initPresenters adds the status bar height to margins and heights.
        StatusBarUtils.setTranslucent(this)
        val toolbar = findViewById<LuxToolbar>(R.id.tool_bar)
        val item = ToolbarItem(2, ImageView(this).apply {
            setImageResource(R.drawable.ic_arrow_back_white)
        })
        item.setClickListener(object : View.OnClickListener {
            @TrackerDataInstrumented
            override fun onClick(view: View) {
                AppMethodBeat.i(2728);
                onBackPressed()
                AutoTrackerHelper.trackViewOnClick(view)
                AppMethodBeat.o(2728);
            }
        })
        toolbar.addLeftItem(item)
        AppMethodBeat.o(2832);
    }

    /**
     * The getter always returns false, whatever value is set; the setter still passes the value on
     * to the base class.
     */
    override var isToolbarShown: Boolean
        get() = false
        set(value) {
            super.isToolbarShown = value
        }

    override fun isStateLayoutEnabled() = true

    override fun isStateLayoutForced() = false

    override fun initPresenters() {
        AppMethodBeat.i(2834);
        super.initPresenters()
        val videoCode = videoParam?.videoCode

        // Facing 1 is chosen when isFrontCamera is true or null, which includes a null videoParam;
        // facing 0 only when it is explicitly false.
        findViewById<CameraView>(R.id.cameraView).facing = if (videoParam?.isFrontCamera != false) 1 else 0

        val layoutArea = findViewById<LinearLayout>(R.id.videoCode)
        val layoutParams = layoutArea.layoutParams as ViewGroup.MarginLayoutParams
        // Moves the code area below the status bar, plus 14 converted by toIntValue.
        layoutParams.topMargin = StatusBarUtils.getStatusBarHeight(this) + 14.toIntValue()

        val toolBarLayout = findViewById<FrameLayout>(R.id.topContainer)
        val toolBarLayoutParams = toolBarLayout.layoutParams
        // The top container grows by the status bar height because the translucent bar overlaps
        // its top.
        toolBarLayoutParams.height += StatusBarUtils.getStatusBarHeight(this)

        // Shown only when the code is not blank.
        findViewById<VideoVerifyCodeView>(R.id.videoCode).setVisible(!videoCode.isNullOrBlank()) {
            setText(videoCode!!)
        }

        findViewById<TextView>(R.id.btnRecord).setOnClickListener(object : View.OnClickListener {
            @TrackerDataInstrumented
            override fun onClick(view: View) {
                AppMethodBeat.i(2767);
                toggleRecord()
                AutoTrackerHelper.trackViewOnClick(view)
                AppMethodBeat.o(2767);
            }
        })

        adjustLayoutSizes()
        AppMethodBeat.o(2834);
    }

    private fun adjustLayoutSizes() {
        AppMethodBeat.i(2835);
        val controllerHeight = 100.toIntValue()
        val gapHeight = 6.toIntValue()
        // Height left for the bottom area: the screen height minus the navigation bar, the status
        // bar, a gap of 6 and the controller height of 100, both converted by toIntValue.
        val cameraHeight = ScreenUtils.getScreenHeight() - ScreenUtils.getNavigationBarHeight() - StatusBarUtils.getStatusBarHeight(this) - gapHeight - controllerHeight
        findViewById<LinearLayout>(R.id.bottomLinear).layoutParams.height = cameraHeight
        // Half of what remains after the controller height, used as the top margin of recordText.
        // For example, cameraHeight 1500 and controllerHeight 300 give a margin of 600.
        val buttonRadius = (cameraHeight - controllerHeight) / 2
        val view = findViewById<TextView>(R.id.recordText)
        (view.layoutParams as ViewGroup.MarginLayoutParams).topMargin = buttonRadius
        AppMethodBeat.o(2835);
    }

    private fun updateProgress(duration: Float) {
        AppMethodBeat.i(2836);
        findViewById<ProgressBar>(R.id.progressBar).apply {
            // Maps seconds onto the bar's own max. With max 100, duration 15 and maxDuration 30
            // the progress is 50; toInt drops any fraction.
            val process = duration * max / maxDuration
            progress = process.toInt()
        }
        AppMethodBeat.o(2836);
    }

    override fun onResume() {
        AppMethodBeat.i(2837);
        super.onResume()
        // From API 23 the CAMERA and RECORD_AUDIO permissions are checked; any failure to open the
        // camera leaves the screen.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkCameraPermission()) {
                try {
                    findViewById<CameraView>(R.id.cameraView).open()
                } catch (e: Exception) {
                    Logger2.e(TAG, "start camera failed: $e")
                    ToastUtils2.show("无法打开相机")
                    onBackPressed()
                }
            } else {
                ToastUtils2.show("请开启相机和录音权限")
                Logger2.e(TAG, "请开启相机和录音权限")
                onBackPressed()
            }
        } else {
            // Below API 23 permissions are granted at install time, so the only check is whether
            // the default camera can be opened at all.
            if (isCameraAvailable() && findViewById<CameraView>(R.id.cameraView) != null) {
                try {
                    findViewById<CameraView>(R.id.cameraView).open()
                } catch (e: Exception) {
                    ToastUtils2.show("无法打开相机")
                    Logger2.e(TAG, "start camera failed: $e")
                    onBackPressed()
                }
            } else {
                onBackPressed()
            }
        }
        AppMethodBeat.o(2837);
    }

    private fun checkCameraPermission(): Boolean {
        AppMethodBeat.i(2838);
        // Returns true at once below API 23; otherwise both CAMERA and RECORD_AUDIO must be
        // granted.
        val result = Build.VERSION.SDK_INT < Build.VERSION_CODES.M || (checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED &&
            checkSelfPermission(Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED)
        AppMethodBeat.o(2838);
        return result;
    }

    private fun toggleRecord() {
        AppMethodBeat.i(2839);
        val startRecord = findViewById<TextView>(R.id.btnRecord)
        // A selected button means a take is in progress; updateButtonState sets the selected state
        // to the opposite of its argument.
        val isSelected = startRecord.isSelected
        when (isSelected) {
            true -> {
                stopRecord()
                Logger2.info(TAG, "manual stopRecord")
                // isSelected is true here, so the button returns to idle after stopRecord has
                // already checked the take.
                updateButtonState(isSelected)
            }
            false -> startRecord()
        }
        AppMethodBeat.o(2839);
    }

    private fun isCameraAvailable(): Boolean {
        AppMethodBeat.i(2840);
        var result = false
        try {
            // A camera that opens and accepts its own parameters counts as available; any
            // exception makes the probe return false.
            Camera.open().let {
                val mParameters = it.parameters
                it.parameters = mParameters
                it.release()
                result = true
            }
        } catch (e: Exception) {
            Logger2.e(TAG, "isCameraOpen $e")
        }
        AppMethodBeat.o(2840);
        return result
    }

    override fun onPause() {
        AppMethodBeat.i(2841);
        super.onPause()
        Logger2.info(TAG, "RecordVideoActivity onPause")
        // Closing the camera and then stopping without a check means a take cut short by a pause
        // never reaches the play page; the button and progress bar go back to idle.
        findViewById<CameraView>(R.id.cameraView).close()
        cancelTick()
        updateButtonState(true)
        stopRecording(false)
        updateProgress(0f)
        AppMethodBeat.o(2841);
    }

    override fun onDestroy() {
        AppMethodBeat.i(2842);
        super.onDestroy()
        // The callback is dropped unless a take was accepted and the play page launched; in that
        // case it stays in place.
        VideoVerifyService.running = false
        cancelTick()
        stopRecording(false)
        if (!videoSaved) {
            VideoVerifyService.callback = null
        }
        AppMethodBeat.o(2842);
    }

    private fun updateButtonState(isSelected: Boolean) {
        AppMethodBeat.i(2843);
        findViewById<TextView>(R.id.btnRecord).apply {
            // true means idle: the button is unselected and shows 点击录制. false means recording and
            // shows 结束录制.
            this.isSelected = !isSelected
        }
        findViewById<TextView>(R.id.recordText).text = if (isSelected) "点击录制" else "结束录制"
        AppMethodBeat.o(2843);
    }

    private fun startRecord() {
        AppMethodBeat.i(2844);
        // Each take writes to a new cache file; an exception is logged, the recorder released and
        // a toast shown, leaving the button idle and, if thrown before scheduling, no tick running.
        try {
            Logger2.info(TAG, "startRecord")
            videoPath = VideoCacheFiles.createVideoFile().absolutePath
            val output = MediaOutput.fromPath(videoPath)
            // Records from the camera implementation that CameraView opened in onResume.
            recorder = MediaRecorderWrapper(findViewById<CameraView>(R.id.cameraView).cameraImpl, output)
            recorder?.startRecording()
            // The tick is posted only after startRecording returns, so progress counts only for a
            // recorder that has started.
            scheduleProgressTick()
            updateButtonState(false)
        } catch (e: Exception) {
            Logger2.e(TAG, "startRecord failed $e")
            recorder?.release()
            recorder = null
            ToastUtils2.show("录制失败，请稍后重试")
        }
        AppMethodBeat.o(2844);
    }

    private fun stopRecord() {
        AppMethodBeat.i(2845);
        Logger2.info(TAG, "stopRecord: $recordDuration")
        // The ticker is cancelled first, so no pending tick runs after the take has been checked
        // and recordDuration reset.
        cancelTick()
        stopRecording(true)
        AppMethodBeat.o(2845);
    }

    private fun scheduleProgressTick() {
        AppMethodBeat.i(2846);
        handler.postDelayed(durationTicker, 100)
        AppMethodBeat.o(2846);
    }

    private fun cancelTick() {
        AppMethodBeat.i(2847);
        handler.removeCallbacks(durationTicker)
        AppMethodBeat.o(2847);
    }

    private fun stopRecording(isValidRecord: Boolean) {
        AppMethodBeat.i(2848);
        // Skipped when startRecord never built a recorder.
        recorder?.apply {
            stopRecording()
            release()
        }
        // The check reads recordDuration before it is reset below, so the minimum test, the
        // too-short toast and openPlayPage's log all see the length of the finished take.
        if (isValidRecord) {
            if (isDurationOverMin()) {
                openPlayPage()
            } else {
                handleTooShort()
            }
        }
        recordDuration = 0f
        AppMethodBeat.o(2848);
    }

    private fun handleTooShort() {
        AppMethodBeat.i(2849);
        Logger2.d("video record time is too short: $recordDuration")
        // Discards the take and returns to idle. For example, a take of 2.5 s with minDuration 3
        // clears the bar, resets the button, deletes the file and clears videoPath.
        updateProgress(0f)
        updateButtonState(true)
        ToastUtils2.show("小于${minDuration}秒")
        VideoCacheFiles.deleteByPath(videoPath)
        videoPath = null
        AppMethodBeat.o(2849);
    }

    private fun openPlayPage() {
        AppMethodBeat.i(2850);
        // Copied to a local because a mutable property cannot be smart-cast after the null check.
        val path = videoPath
        if (!path.isNullOrBlank()) {
            videoParam?.run {
                // A non-blank scene is needed as well as a path; without one nothing is launched
                // and the file stays on disk.
                if (!scene.isNullOrBlank()) {
                    Logger2.e(TAG, " Record video File: $path, size: ${File(path).length()}, duration: $recordDuration")
                    if (checkVideoMetadata(path)) {
                        // Set before the launch so that onDestroy keeps the callback.
                        videoSaved = true
                        VideoPlayActivity.launch(this@RecordVideoActivity, path, scene!!)
                    }
                }
            }
        }
        AppMethodBeat.o(2850);
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        AppMethodBeat.i(2851);
        super.onActivityResult(requestCode, resultCode, data)
        // The callback is cleared here because onDestroy leaves it in place once videoSaved is
        // true.
        if (requestCode == 10001 && resultCode == Activity.RESULT_OK) {
            finish()
            VideoVerifyService.callback = null
        }
        AppMethodBeat.o(2851);
    }

    private fun isDurationOverMin(): Boolean {
        AppMethodBeat.i(2852);
        // The test is strictly greater: with minDuration 3, the counted seconds must go past 3.0
        // for the take to be accepted.
        var result = recordDuration > minDuration
        AppMethodBeat.o(2852);
        return result;
    }

    override fun onError(mr: MediaRecorder?, what: Int, extra: Int) {
        AppMethodBeat.i(2853);
        // Releases the recorder without a check, so a take that hit an error never reaches the
        // play page; then the screen closes.
        stopRecording(false)
        Logger2.e(TAG, " Record video onError: $mr, what: $what, extra: $extra")
        ToastUtils2.show("录制失败，请稍后重试")
        finish()
        AppMethodBeat.o(2853);
    }

    private fun checkVideoMetadata(path: String): Boolean {
        AppMethodBeat.i(2854);
        val retriever = MediaMetadataRetriever()
        try {
            retriever.apply {
                setDataSource(path)
                val isAllowed = extractMetadata(MediaMetadataRetriever.METADATA_KEY_HAS_VIDEO)
                val duration = extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
                Logger2.info(TAG, " Video Metadata: $isAllowed, width: ${extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)}, height: ${extractMetadata(
                    MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)}, duration: $duration")
                // A take is accepted only when the file reports a video track as "yes" in any
                // letter case and its duration in ms lies between minDuration*1000 and
                // (maxDuration+1)*1000. For example, max 30 and min 3 accept 3000 to 31000 ms, and
                // each rejection shows its own toast.
                when {
                    !"yes".equals(isAllowed, ignoreCase = true) -> {
                        ToastUtils2.show("录制失败，请稍后重试")
                        AppMethodBeat.o(2854);
                        return false
                    }
                    duration.parseLongOrDefault().toFloat() > (maxDuration + 1) * 1000 -> {
                        ToastUtils2.show("视频大于${maxDuration}秒")
                        AppMethodBeat.o(2854);
                        return false
                    }
                    duration.parseLongOrDefault().toFloat() < (minDuration * 1000) -> {
                        ToastUtils2.show("视频小于${minDuration}秒")
                        AppMethodBeat.o(2854);
                        return false
                    }
                    else -> {
                        AppMethodBeat.o(2854);
                        return true
                    }
                }
            }
        } catch (e: Exception) {
            // Any exception, such as setDataSource failing on the file, rejects the take.
            Logger2.info(TAG, "Video Metadata error: $e")
            ToastUtils2.show("录制失败，请稍后重试")
            AppMethodBeat.o(2854);
            return false
        } finally {
            // Runs on every return and on every exception, so the retriever is always released.
            retriever.release()
        }
    }

    private val maxDuration: Float
        get() = videoParam?.maxVideoDuration?.toFloat() ?: 30f

    private val minDuration: Float
        get() = videoParam?.minVideoDuration?.toFloat() ?: 3f

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        AppMethodBeat.at(this, hasFocus)
    }

    companion object {
        private const val TAG = "VideoVerifyService"
        private const val EXRA_PARAM = "PARAM"

        @JvmStatic
        fun launch(context: Context, videoParam: VideoParam) {
            AppMethodBeat.i(2676);
            Logger2.info(TAG, "start RecordVideoActivity")
            context.startActivity(
                Intent(context, RecordVideoActivity::class.java)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .putExtra(EXRA_PARAM, videoParam)
            )
            AppMethodBeat.o(2676);
        }
    }
}
