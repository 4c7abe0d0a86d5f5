/*
 * Reports the TF_NOISE_SUPPRESSION plugin type and reacts to nothing. handle ignores its binder,
 * and onMessage sends every message type to an empty branch.
 */
package app.room.plugin

import app.plugin.PluginCallback
import bean.RoomBase
import component.ComponentBinder
import com.velvatra.sona.component.ComponentMessage
import com.velvatra.sona.plugin.entity.PluginEnum
import userdata.RoomDriver

class NoiseSuppressionPlugin(roomDriver: RoomDriver) : PluginBase(), PluginCallback<RoomBase, ComponentBinder> {

    override fun handle(callback: ComponentBinder) {}

    override fun getPluginType(): PluginEnum {
        return PluginEnum.TF_NOISE_SUPPRESSION
    }

    override fun onMessage(msgType: ComponentMessage?, message: Any?) {
        when (msgType) {
            else -> {
            }
        }
    }

}
