/*
 * Previews a recorded video from a local path and, when the toolbar's confirm button is tapped,
 * uploads it and reports the returned file key. Callers start it through launch, which puts the
 * path and scene into extras that initArguments reads back. initPresenters then builds the
 * toolbar, starts the player when the path is non-blank, and makes taps on the video toggle
 * playback. The paused and completed flags are shared by the tap handler, the completion listener
 * and onResume, so playback resumes automatically only if the user had not paused it.
 */
package com.elralix.verification.video

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.slkmedia.mediaplayer.MediaPlayer
import android.slkmedia.mediaplayer.VideoViewListener
import android.util.TypedValue
import android.view.View
import android.widget.ImageView

import com.bx.calmelor.trace.core.AppMethodBeat
import com.elralix.net.lift.RxSchedulers
import com.velvatra.fileupload.repository.model.request.UploadRequestBean
import com.velvatra.lux.base.BaseActivity
import com.velvatra.lux.widget.button.LuxButton
import com.velvatra.lux.widget.toolbar.LuxToolbar
import com.velvatra.lux.widget.toolbar.ToolbarItem

import app.util8.DialogHelper
import app.toast.ToastUtils2
import video.verify.VideoVerifyService
import common.UploadHelper
import common.UploadResultSubscriber
import ui.util.toIntValue
import logging.Logger2
import kotlinx.android.synthetic.main.activity_video_play.*

/**
 * @description ${视频预览界面}
 */
class VideoPlayActivity : BaseActivity() {

    // Both values come from the launch extras and stay null when an extra is missing.
    private var videoPath: String? = null
    private var scene: String? = null

    // Set only by a user tap or by the video finishing; onPause leaves it alone, so onResume can
    // tell a user pause from a lifecycle pause.
    private var paused = false
    // True after playback reaches the end, so the next tap seeks to 0 before playing; the tap
    // handler clears it.
    private var completed = false

    companion object {
        @JvmStatic
        fun launch(context: Activity, videoPath: String, scene: String) {
            AppMethodBeat.i(2925)
            val intent = Intent(context, VideoPlayActivity::class.java)
                    .putExtra("video_path", videoPath)
                    .putExtra("scene", scene)
            // On a successful upload the caller's onActivityResult gets request code 10001 with
            // RESULT_OK.
            context.startActivityForResult(intent, 10001)
            AppMethodBeat.o(2925)
        }
    }

    override fun getLayoutId() = R.layout.activity_video_play

    override fun initArguments(bundle: Bundle) {
        AppMethodBeat.i(3067)
        super.initArguments(bundle)
        videoPath = bundle.getString("video_path")
        scene = bundle.getString("scene")
        AppMethodBeat.o(3067)
    }

    override fun initPresenters() {
        AppMethodBeat.i(3071)
        super.initPresenters()

        val ivBack = ImageView(this)
        ivBack.setImageResource(R.drawable.ic_icon_back)

        val backItem = ToolbarItem(2, ivBack)
        backItem.setClickListener { onBackPressed() }
        findViewById<LuxToolbar>(R.id.toolbar).addLeftItem(backItem)

        val button = LuxButton(this)
        button.setButtonType(0)
        button.text = "确认"
        // The size is the pixel value from toIntValue, not sp.
        button.setTextSize(TypedValue.COMPLEX_UNIT_PX, 14.toIntValue().toFloat())

        val confirmItem = ToolbarItem(2, button)
        confirmItem.setClickListener {
            // If the path is blank or the scene is empty, tapping confirm does nothing.
            if (!videoPath.isNullOrBlank() && !scene.isNullOrEmpty()) {
                val requestBean = UploadRequestBean()
                requestBean.businessType = scene
                requestBean.scene = "real_name_authentication"
                // The non-null assertions rely on the check above. The upload chain is composed
                // with the dialog helper and the io-to-main scheduler transform, and its
                // subscriber is handed to setLifecycleObserver.
                setLifecycleObserver(UploadHelper.uploadPathSecondaryByTypeDefault(scene!!, videoPath!!)
                        .compose(DialogHelper.withDialog(this))
                        .compose(RxSchedulers.ioToMain())
                        .subscribeWith(object : UploadResultSubscriber() {
                            override fun onUploadFailed(result: com.velvatra.fileupload.repository.model.UploadResult?) {
                                ToastUtils2.showIconFont("视频上传失败")
                            }

                            override fun onUploadSucceeded(result: com.velvatra.fileupload.repository.model.UploadResult?) {
                                // A null result on success does nothing at all: no toast, no
                                // result and no finish.
                                result?.let {
                                    Logger2.info("VideoVerifyService", "认证视频上传成功: $result")
                                    setResult(Activity.RESULT_OK)
                                    // A null callback is skipped, but the activity still sets
                                    // RESULT_OK and finishes.
                                    VideoVerifyService.callback?.invoke(UploadResult(true, 1, it.fileKey))
                                    finish()
                                }
                            }

                            // A stream error shows the same toast as a reported upload failure and
                            // leaves the screen open.
                            override fun onError(e: Throwable?) {
                                ToastUtils2.showIconFont("视频上传失败")
                            }

                        }))
            }
        }
        findViewById<LuxToolbar>(R.id.toolbar).addRightItem(confirmItem)
        val param = button.layoutParams
        // The confirm button is sized to 26 by 52 units through toIntValue.
        param.height = 26.toIntValue()
        param.width = 52.toIntValue()
        // With a blank path the player is never initialized, and playVideo only logs an error.
        if (!videoPath.isNullOrBlank()) {
            initPlayer()
        }

        // Example: after the video ends, paused and completed are both true, so a tap seeks to 0,
        // clears completed and plays. A tap during playback pauses and sets paused.
        videoView.setOnClickListener {
            if (paused) {
                if (completed) {
                    videoView.seekTo(0)
                    completed = false
                }
                paused = false
                playVideo()
            } else {
                pauseVideo()
                paused = true
            }
        }
        AppMethodBeat.o(3071)
    }

    // The getter always reports false, whatever value was passed to the setter.
    override var isToolbarShown: Boolean
        get() = false
        set(value) {
            super.isToolbarShown = value
        }

    override fun isStateLayoutEnabled(): Boolean = true

    override fun isStateLayoutForced(): Boolean = false

    private fun initPlayer() {
        AppMethodBeat.i(3073)
        val options = MediaPlayer.MediaPlayerOptions()
        options.isUseNewPrivateMediaPlayerCore = true
        videoView.initialize(options)
        videoView.keepScreenOn = true
        // Looping is off, so onCompletion fires when playback reaches the end.
        videoView.setLooping(false)
        videoView.setVideoScalingMode(1)
        videoView.setDataSource(videoPath, 3)
        videoView.prepareAsyncToPlay()
        videoView.setListener(object : VideoViewListener {
            override fun onPrepared() {

            }

            override fun onError(what: Int, extra: Int) {

            }

            override fun onInfo(infoType: Int, extra: Int) {

            }

            override fun onVideoSizeChanged(width: Int, height: Int) {

            }

            // Setting paused here keeps onResume from autostarting a finished video; completed
            // makes the next tap restart it from the beginning.
            override fun onCompletion() {
                AppMethodBeat.i(2941)
                playIcon.visibility = View.VISIBLE
                completed = true
                paused = true
                AppMethodBeat.o(2941)
            }

            override fun OnSeekComplete() {
            }

            override fun onBufferingUpdate(percent: Int) {
            }

        })
        AppMethodBeat.o(3073)
    }

    override fun onResume() {
        AppMethodBeat.i(3076)
        super.onResume()
        // On the first resume paused is still false, so playback starts automatically.
        if (!paused) {
            playVideo()
        }
        AppMethodBeat.o(3076)
    }

    private fun playVideo() {
        AppMethodBeat.i(3078)
        // Guards against starting a player that initPresenters never initialized.
        if (videoPath.isNullOrBlank()) {
            Logger2.error("VideoVerifyService", "Video Path isEmpty")
        } else {
            videoView.start()
            playIcon.visibility = View.GONE
        }
        AppMethodBeat.o(3078)
    }

    override fun onDestroy() {
        AppMethodBeat.i(3083)
        super.onDestroy()
        videoView?.release()
        AppMethodBeat.o(3083)
    }

    // This pauses the player without setting paused, so returning to the screen resumes playback.
    override fun onPause() {
        AppMethodBeat.i(3081)
        super.onPause()
        pauseVideo()
        AppMethodBeat.o(3081)
    }

    private fun pauseVideo() {
        AppMethodBeat.i(3085)
        // The play icon is shown only when a running video is actually paused.
        if (videoView != null && videoView.isPlaying) {
            videoView.pause()
            playIcon.visibility = View.VISIBLE
        }
        AppMethodBeat.o(3085)
    }


}
