/*
 * Relays video component messages to a VideoListener registered through handle. onMessage looks up
 * the message type's ordinal in VideoEventSwitchMap, and each result from 1 to 12 selects one
 * callback, with message cast to that callback's argument type. Every callback forwards to
 * delegate without checking roomDriver, so nothing happens until a listener is set.
 */
package app.room.plugin

import com.velvatra.sona.component.ComponentMessage
import com.velvatra.sona.component.connection.MessageGroupEnum
import com.velvatra.sona.component.connection.MessageItemEnum
import com.velvatra.sona.component.video.VideoMediaSource
import com.velvatra.sona.data.entity.LivePushErrorData
import com.velvatra.sona.data.entity.UserVolume
import com.velvatra.sona.plugin.entity.PluginEnum
import app.plugin.PluginCallback
import bean.RoomBase
import connection.ConnectionMessage
import userdata.RoomDriver
import listener.VideoListener

/**
 * 视频信息插件
 */
class VideoPlugin2(roomDriver: RoomDriver) : PluginBase(), VideoListener, PluginCallback<RoomBase, VideoListener> {

    var delegate: VideoListener? = null

    override fun handle(callback: VideoListener) {
        delegate = callback
    }

    override fun onMessage(msgType: ComponentMessage?, message: Any?) {
        msgType?.run {
            when (VideoEventSwitchMap.componentMessageMap[ordinal]) {
                // Hard casts here and in branches 2, 3, 7, 9, 11 and 12 throw when message is null
                // or of another type. Branches 4, 5, 6 and 8 use safe casts, so a wrong type
                // arrives as null instead.
                1 -> onMuted(message as Boolean)
                2 -> onPlaying(message as Boolean)
                3 -> onMediaSource(message as VideoMediaSource)
                // Branches 4 and 5 both end in onErrorCode with the same argument form, so the
                // listener cannot tell them apart.
                4 -> {
                    val error = message as? String
                    onErrorCode(error)
                }
                5 -> {
                    onErrorCode(message as? String)
                }
                6 -> {
                    val volume = message as? Double
                    onVolume(volume)
                }
                7 -> onUserVolumes(message as ArrayList<UserVolume>)
                8 -> onPlayInfo(message as? Pair<*, *>)
                9 -> onCode(message as String)
                10 -> onStopped()
                11 -> onPushError(message as LivePushErrorData)
                12 -> {
                    val msg = message as ConnectionMessage
                    // The group and item tests are independent. A VIDEO message carrying
                    // GAME_GAME_OVER passes just as a GAME message carrying XXQ_VIDEO_LINK does,
                    // while every other item is dropped.
                    if (msg.a() == MessageGroupEnum.VIDEO || msg.a() == MessageGroupEnum.GAME) {
                        if (msg.b() == MessageItemEnum.GAME_GAME_OVER
                                || msg.b() == MessageItemEnum.GAME_TEAM_COMPLETE
                                || msg.b() == MessageItemEnum.XXQ_VIDEO_LINK
                                || msg.b() == MessageItemEnum.XXQ_VIDEO_LINK_END) {
                            onConnectionMessage(msg)
                        }
                    }
                }
            }
        }
    }


    override fun onUserVolumes(userVolumes: ArrayList<UserVolume>) {
        delegate?.onUserVolumes(userVolumes)
    }

    override fun onConnectionMessage(msg: ConnectionMessage) {
        delegate?.onConnectionMessage(msg)
    }

    override fun onMuted(state: Boolean) {
        delegate?.onMuted(state)
    }

    override fun onErrorCode(code: String?) {
        delegate?.onErrorCode(code)
    }

    override fun onPlaying(state: Boolean) {
        delegate?.onPlaying(state)
    }

    override fun onPlayInfo(info: Pair<*, *>?) {
        delegate?.onPlayInfo(info)
    }

    override fun onVolume(volume: Double?) {
        delegate?.onVolume(volume)
    }

    override fun onMediaSource(media: VideoMediaSource) {
        delegate?.onMediaSource(media)
    }

    override fun onCode(code: String) {
        delegate?.onCode(code)
    }

    override fun onStopped() {
        delegate?.onStopped()
    }

    override fun onPushError(msg: LivePushErrorData) {
        delegate?.onPushError(msg)
    }

    override fun getPluginType(): PluginEnum {
        return PluginEnum.VIDEO
    }

}
