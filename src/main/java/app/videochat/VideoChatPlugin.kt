/*
 * Declares the video-chat plugin contract, marked with the VIDEO_CHAT plugin annotation and
 * extending PluginCallback over DataBean and ChatResult; each call-control hook takes an optional
 * PluginListener.
 */
package app.videochat

import app.plugin.PluginCallback
import app.plugin.PluginListener
import bean.DataBean
import chat.ChatResult
import com.bx.calmelor.trace.core.AppMethodBeat
import com.velvatra.sona.driver.ComponentType
import com.velvatra.sona.plugin.anotation.SonaPluginAnnotation
import com.velvatra.sona.plugin.entity.PluginEnum
import log.SonaLog

@SonaPluginAnnotation(PluginEnum.VIDEO_CHAT)
interface VideoChatPlugin : PluginCallback<DataBean, ChatResult> {
    fun onSessionStarted(sessionId: String, enterWithBeauty: Boolean, callback: PluginListener?)
    fun onHangUp(callback: PluginListener?)
    fun onMicToggled(mute: Boolean, callback: PluginListener?)
    fun onCameraToggled(shouldOpen: Boolean, callback: PluginListener?)
    fun onSpeakerToggled(callback: PluginListener?)
    fun onAnswered(callback: PluginListener?)

    object VideoChatLog {
        @JvmStatic
        fun log(plugin: VideoChatPlugin, message: String) {
            AppMethodBeat.i(10554);
            // Messages are wrapped as the VIDEO_CHAT component name followed by ->{message} and
            // are always logged through SonaLog.logError.
            SonaLog.logError(ComponentType.VIDEO_CHAT.toString() + "->{" + message + "}")
            AppMethodBeat.o(10554);
        }
    }
}
