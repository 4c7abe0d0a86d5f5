/*
 * Fourteen slots, the values SonaPluginAnnotation ties plugin interfaces to.
 */
package com.velvatra.sona.plugin.entity

/** 房间插件类型 */
enum class PluginEnum {
    ADMIN, AMIX, APLAYER, AUDIO_KTV, CONNECT, GAME, GAME_AUDIO, REWARD, TF_NOISE_SUPPRESSION, VIDEO, VIDEO_CHAT, VIDEO_PLAYER, VIDEO_TYPE, VPLAYER
}
