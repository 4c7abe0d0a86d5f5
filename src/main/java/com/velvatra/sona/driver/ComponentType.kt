/*
 * Lists five component kinds and carries no data beyond the names.
 */
package com.velvatra.sona.driver

/** 房间组件类型 */
enum class ComponentType {
    AUDIO, GAME, GAME_AUDIO, IM, VIDEO_CHAT
}
