/*
 * Filters component messages for a video player and hands them straight to delegate. onMessage
 * chooses a branch from VideoStateSwitchMap by the message type's ordinal: video status, selected
 * connection messages, or user volumes. Unlike the game and reward plugins, forwarding here is not
 * gated on roomDriver and runs on the calling thread. A null delegate drops everything.
 */
package app.room.plugin

import com.velvatra.sona.component.ComponentMessage
import com.velvatra.sona.component.connection.MessageGroupEnum
import com.velvatra.sona.component.connection.MessageItemEnum
import com.velvatra.sona.data.entity.UserVolume
import com.velvatra.sona.plugin.entity.PluginEnum
import com.velvatra.sona.plugin.observer.VideoStatus
import app.plugin.VideoPlayerPlugin
import connection.ConnectionMessage
import userdata.RoomDriver
import listener.VideoPlayerListener

/**
 * 视频播放插件
 */
class VideoPlayerPlugin2 constructor(roomDriver: RoomDriver) : PluginBase(), VideoPlayerPlugin, VideoPlayerListener {

    var delegate: VideoPlayerListener? = null

    override fun onMessage(msgType: ComponentMessage?, message: Any?) {
        msgType?.run {
            when (VideoStateSwitchMap.componentMessageMap[ordinal]) {
                1 -> onVideoStatus(message as VideoStatus)
                2 -> {
                    // This cast has no null check, so in this branch a null or
                    // non-ConnectionMessage message throws.
                    val msg = message as ConnectionMessage
                    if (msg.a() == MessageGroupEnum.VIDEO) {
                        // From the VIDEO group only these three items pass, and any other item is
                        // dropped silently.
                        when (msg.b()) {
                            MessageItemEnum.HD_HOT_SWITCH,
                            MessageItemEnum.XXQ_VIDEO_LINK,
                            MessageItemEnum.XXQ_VIDEO_LINK_END -> {
                                onConnectionMessage(msg)
                            }
                            else -> {
                            }
                        }
                    } else if (msg.a() == MessageGroupEnum.GAME || msg.a() == MessageGroupEnum.ADMIN) {
                        // For GAME and ADMIN messages, the item's ordinal is looked up in
                        // VideoStateSwitchMap.messageItemMap, and only results 1 to 4 are
                        // forwarded.
                        when(VideoStateSwitchMap.messageItemMap[msg.b().ordinal]) {
                            1,2,3,4 -> {
                                onConnectionMessage(msg)
                            }
                            else -> {}
                        }
                    }
                }
                3 -> onUserVolumes(message as ArrayList<UserVolume>)
            }
        }
    }

    override fun onUserVolumes(userVolumes: ArrayList<UserVolume>) {
        delegate?.onUserVolumes(userVolumes)
    }

    override fun onConnectionMessage(msg: ConnectionMessage) {
        delegate?.onConnectionMessage(msg)
    }

    override fun onVideoStatus(videoStatus: VideoStatus) {
        delegate?.onVideoStatus(videoStatus)
    }

    override fun getPluginType(): PluginEnum {
        return PluginEnum.VIDEO_PLAYER
    }

}
