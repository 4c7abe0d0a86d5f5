/*
 * Reports its type as VIDEO_TYPE; handle discards the given ComponentBinder and onMessage ignores
 * every message, so nothing is forwarded.
 */
package app.room.plugin

import com.velvatra.sona.component.ComponentMessage
import com.velvatra.sona.plugin.entity.PluginEnum
import app.plugin.PluginCallback
import bean.RoomBase
import component.ComponentBinder
import userdata.RoomDriver

/**
 * 视频类型插件
 */
class VideoTypePlugin(roomDriver: RoomDriver) : PluginBase(), PluginCallback<RoomBase, ComponentBinder>, ComponentBinder {

    override fun handle(callback: ComponentBinder) {}

    override fun onMessage(msgType: ComponentMessage?, message: Any?) {

    }

    override fun getPluginType(): PluginEnum {
        return PluginEnum.VIDEO_TYPE
    }


}
