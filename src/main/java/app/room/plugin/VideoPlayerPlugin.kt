/*
 * Plugin of type VPLAYER that accepts a ComponentBinder in handle without keeping it and ignores
 * every message. Its initializer reads IAudioPlayer.Index.ONE and discards the value.
 */
package app.room.plugin

import com.velvatra.sona.component.ComponentMessage
import com.velvatra.sona.component.audio.IAudioPlayer
import com.velvatra.sona.plugin.entity.PluginEnum
import userdata.RoomDriver
import app.plugin.PluginCallback
import bean.RoomBase
import component.ComponentBinder

class VideoPlayerPlugin(roomDriver: RoomDriver) : PluginBase(), PluginCallback<RoomBase, ComponentBinder> {

    override fun handle(callback: ComponentBinder) {}

    init {
        IAudioPlayer.Index.ONE
    }

    override fun getPluginType(): PluginEnum {
        return PluginEnum.VPLAYER
    }

    override fun onMessage(msgType: ComponentMessage?, message: Any?) {

    }

}
