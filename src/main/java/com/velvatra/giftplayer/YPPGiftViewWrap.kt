/*
 * Configures a YPPVideoView once at construction and forwards its error, prepared and completion
 * events to caller-set listeners tagged with PlayerType.YPP. The listener shapes match
 * VAPGiftViewWrap's, so GiftPlayerView can drive both alike. Unlike the VAP wrapper, events are
 * not reposted; listeners run on whatever thread PlayerListener calls them.
 */
package com.velvatra.giftplayer

import android.content.Context
import android.slkmedia.mediaplayer.MediaPlayer
import android.slkmedia.mediaplayer.YPPVideoView
import android.util.AttributeSet

import com.bx.calmelor.trace.core.AppMethodBeat

import app.anim.PlayerListener

class YPPGiftViewWrap @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : YPPVideoView(context, attrs, defStyleAttr) {

    private var errorListener: ((Int, Int, String?) -> Unit)? = null
    private var preparedListener: ((Int) -> Unit)? = null
    private var completionListener: ((Int) -> Unit)? = null

    init {
        AppMethodBeat.i(23160)
        // All options are filled in before initialize, which takes them together with the
        // TextureView container choice.
        val option: MediaPlayer.MediaPlayerOptions = MediaPlayer.MediaPlayerOptions()
        option.mediaPlayerMode = 2 //播放器类型
        option.videoDecodeMode =
            2 //视频解码模式，根据需要，选择软解或者硬解码
        option.externalRenderMode =
            1 //外层渲染混音模式，根据需要，选择缓冲或者直接输出
        option.isUseNewPrivateMediaPlayerCore = true
        option.enableAsyncDNSResolver = false //关闭异步获取DNS
        option.backupDir = "/sdcard/YPPMediaPlayer"
        option.isVideoOpaque = false
        initialize(option, YPPVideoView.TEXTUREVIEW_CONTAINER, false)
        setVideoScalingMode(3)
        setScreenOn(true)
        setVideoMaskMode(1)
        setListener(object : PlayerListener() {
            override fun onError(type: Int, errorCode: Int) {
                AppMethodBeat.i(23097)
                // The integer error code becomes a string to fit the shared (player, type,
                // message) listener, so here the message slot carries the code.
                errorListener?.invoke(PlayerType.YPP, type, errorCode.toString())
                AppMethodBeat.o(23097)

            }

            override fun onPrepared() {
                AppMethodBeat.i(23098)
                preparedListener?.invoke(PlayerType.YPP)
                AppMethodBeat.o(23098)

            }

            override fun onCompletion() {
                AppMethodBeat.i(23100)
                completionListener?.invoke(PlayerType.YPP);
                AppMethodBeat.o(23100)

            }
        })
        AppMethodBeat.o(23160)
    }

    /**
     * Setters replace the stored listener; null stops delivery of that event.
     */
    fun setOnErrorListener(listener: ((Int, Int, String?) -> Unit)?) {
        this.errorListener = listener
    }

    fun setOnPreparedListener(listener: ((Int) -> Unit)?) {
        this.preparedListener = listener
    }

    fun setOnCompletionListener(listener: ((Int) -> Unit)?) {
        this.completionListener = listener
    }

}
