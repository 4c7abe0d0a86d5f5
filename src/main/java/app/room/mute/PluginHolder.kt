/*
 * Wraps a video chat plugin, exposing it through the read-only plugin property.
 */
package app.room.mute

import app.videochat.VideoChatPlugin
import userdata.RoomDriver

class PluginHolder(roomDriver: RoomDriver, val plugin: VideoChatPlugin)
