/*
 * Plays a MediaPlayer under audio-focus control for MediaPlayerDelegate callers. setPlayer must
 * come first: it stores the player and hooks completion so focus is given back when playback ends.
 * play asks AudioFocusManager for focus, reports the outcome to the caller's callback, and starts
 * the player only once focus is granted. pause and onRelease stop or free the player, then release
 * focus. The canResume and canPause flags travel with every focus request and release.
 */
package app.audio

import android.media.MediaPlayer

import com.velvatra.android.audioservice.ActionType

import logging.Logger2

class MediaSessionDelegateImpl : MediaPlayerDelegate {

    private val tag = "MediaSessionDelegateImp"

    private var player: MediaPlayer? = null

    /**
     * 业务是否需要焦点管理
     */
    private var alertEnabled: Boolean = true

    var canResume: Boolean = true
        private set

    var canPause: Boolean = true
        private set

    override fun setPlayer(playView: MediaPlayer?) {
        player = playView
        player?.setOnCompletionListener(object : MediaPlayer.OnCompletionListener {
            override fun onCompletion(mp: MediaPlayer?) {
                AudioFocusManager.release(canResume && canPause)
            }
        })
    }

    override fun pause() {
        player?.pause()
        AudioFocusManager.release(canResume && canPause)
    }

    override fun play(isShowSuspendAlert: Boolean, callback: ((Boolean) -> Boolean)?) {
        if (alertEnabled) {
            AudioFocusManager.requestFocus(canResume, object : AudioFocusManager.FocusCallback {
                override fun onAction(status: Int, msg: String?, actionType: ActionType) {
                    // 0 表示申请焦点成功
                    handleResult(status == 0, isShowSuspendAlert, callback)

                    // Runs after handleResult, so the caller's callback learns the outcome before
                    // playback begins.
                    if (status == 0) {
                        startPlayer()
                    } else {
                        Logger2.e(tag, "status: $status, msg: $msg, actionType: ${actionType.name}")
                    }
                }
            })
        } else {
            startPlayer()
        }
    }

    private fun startPlayer() {
        player?.start()
    }

    /**
     * A callback returning true means the caller has handled the result. False, or no callback at
     * all, lets the suspend alert show when focus was refused and isShowSuspendAlert is set.
     */
    private fun handleResult(isSuccess: Boolean, isShowSuspendAlert: Boolean, callback: ((Boolean) -> Boolean)?) {
        //业务回调处理权限
        val isNoResult = callback?.invoke(isSuccess)
        //回调未处理，则进行权限看护
        if (isNoResult != true) {
            if (!isSuccess) {
                //权限被抢
                if (isShowSuspendAlert) {
                    SuspendAlertDialogs.showSuspendAlert()
                }
            }
        }
    }

    override fun onRelease() {
        player?.release()
        AudioFocusManager.release(canResume && canPause)
    }

}
