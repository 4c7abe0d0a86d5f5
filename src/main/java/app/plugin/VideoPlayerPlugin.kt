/*
 * Declares the video player plugin as a PluginCallback over RoomBase and VideoPlayerListener,
 * tagged PluginEnum.VIDEO_PLAYER.
 */
package app.plugin

import com.velvatra.sona.plugin.anotation.SonaPluginAnnotation
import com.velvatra.sona.plugin.entity.PluginEnum
import bean.RoomBase
import player.VideoPlayerListener

@SonaPluginAnnotation(PluginEnum.VIDEO_PLAYER)
interface VideoPlayerPlugin : PluginCallback<RoomBase, VideoPlayerListener> {
    companion object
}
