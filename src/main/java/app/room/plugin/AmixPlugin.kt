/*
 * Plugin of type AMIX that passes stop-mixing requests to a delegate controller supplied through
 * handle. An AUDIO_MIX_BUFFER message casts its payload to AudioMixBuffer and then stops mixing;
 * other messages are ignored. Calls do nothing before handle sets a delegate or after release
 * clears it.
 */
package app.room.plugin

import audio.mix.AudioMixBuffer
import com.velvatra.sona.component.ComponentMessage
import com.velvatra.sona.component.ComponentMessage.AUDIO_MIX_BUFFER
import com.velvatra.sona.plugin.entity.PluginEnum
import controller.AmixController
import userdata.RoomDriver
import app.plugin.PluginCallback
import bean.RoomBase

class AmixPlugin(roomDriver: RoomDriver) : PluginBase(), PluginCallback<RoomBase, AmixController>, AmixController {

    var delegate: AmixController? = null

    override fun handle(callback: AmixController) {
        delegate = callback
    }

    override fun getPluginType(): PluginEnum {
        return PluginEnum.AMIX
    }

    override fun onMessage(msgType: ComponentMessage?, message: Any?) {
        when (msgType) {
            AUDIO_MIX_BUFFER -> {
                // A payload of another type throws here before stopMixing runs.
                message as AudioMixBuffer
                stopMixing()
            }
            else -> {

            }
        }
    }

    override fun stopMixing() {
        delegate?.stopMixing()
    }

    override fun release() {
        super.release()
        delegate = null
    }

}
