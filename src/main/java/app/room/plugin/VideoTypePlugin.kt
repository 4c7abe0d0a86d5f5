package app.room.plugin

import com.velvatra.sona.component.ComponentMessage
import com.velvatra.sona.plugin.entity.PluginEnum
import app.plugin.PluginCallback
import userdata.RoomDriver
import listener.ComponentBinder

/**
 * 视频类型插件
 */
class VideoTypePlugin(roomDriver: RoomDriver) : PluginBase(), PluginCallback, ComponentBinder {

    /**
     * Every message is ignored; this plugin only reports its type, PluginEnum.VIDEO_TYPE.
     */
    override fun onMessage(msgType: ComponentMessage?, message: Any?) {

    }

    override fun getPluginType(): PluginEnum {
        return PluginEnum.VIDEO_TYPE
    }


}
