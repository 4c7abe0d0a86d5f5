/*
 * Relays audio component messages to a KTV listener. SEI side info goes straight to the listener.
 * A render-frame message is posted through the room driver, and that work stores the stream id,
 * attaches the renderer's pull stream view to it through the audio component's k(), then tells the
 * listener. setAudioListener and setRenderer must be called before these messages arrive to have
 * effect. release clears the listener but keeps the renderer.
 */
package app.room.plugin

import android.view.View
import app.plugin.PluginCallback
import app.stream2.PlayParams
import audio.observer.AudioListener
import com.velvatra.sona.component.ComponentMessage
import com.velvatra.sona.component.audio.IAudioPlayer
import com.velvatra.sona.driver.ComponentType
import com.velvatra.sona.plugin.entity.PluginEnum
import config.AudioConfig
import userdata.RoomDriver

/**
 * @desc :Ktv代理
 */
class KtvPlugin(private val roomDriver: RoomDriver) : PluginBase(), PluginCallback {

    private var audioListener: AudioListener? = null
    private var mRenderer: PlayParams? = null
    private var mStreamId:String? = null
    private var index = IAudioPlayer.Index.NONE

    override fun onMessage(msgType: ComponentMessage?, message: Any?) {
        when (msgType) {
            //AUDIO_SEI
            // 处理sei信息
            ComponentMessage.AUDIO_SEI -> {
                // The message must be a MediaSideInfo or the cast throws; with no listener it is
                // dropped.
                audioListener?.onAudioSei(message as AudioConfig.MediaSideInfo)
            }
            ComponentMessage.AUDIO_VIDEO_RENDER_FRAME -> {
                // The posted work reads mRenderer and audioListener when it runs, not when the
                // message arrived.
                roomDriver.post(Runnable {
                    // A message that is not a String gives a null stream id, which is still passed
                    // on.
                    mStreamId = message as? String
                    applyStreamView(mStreamId, mRenderer?.pullStreamView)
                    audioListener?.onRenderFrame()
                })

            }
            else -> {
            }
        }
    }

    override fun getPluginType(): PluginEnum {
        return PluginEnum.AUDIO_KTV
    }

    override fun release() {
        super.release()
        audioListener = null
    }

    /**
     * 获取当前回调
     */
    fun getAudioListener(): AudioListener? {
        return audioListener
    }

    /**
     * 设置当前回调
     */
    fun setAudioListener(listener: AudioListener?) {
        audioListener = listener
    }

    /**
     * 设置拉流画面，渲染帧到达时挂到对应流上
     */
    fun setRenderer(renderer: PlayParams?) {
        mRenderer = renderer
    }

    fun applyStreamView(streamId: String?, view: View?) {
        // Without an AUDIO component the view is not attached, though onRenderFrame is still
        // called afterwards.
        if (roomDriver.hasComponent(ComponentType.AUDIO)) {
            roomDriver.getAudioComponent()?.k()?.onStreamView(streamId, view)
        }
    }
}
