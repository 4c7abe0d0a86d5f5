/*
 * Read-only pair of a message's kind, one of eight Type values, and its nullable text.
 */
package com.velvatra.sona.component.game

/** 游戏消息：类型和内容 */
class GameMessage(val type: Type, val message: String?) {

    enum class Type {
        GAME_TEAM_LEAVE, GAME_TEAM_COMPLETE, GAME_GAME_OVER, GAME_RECEIVE_INVITE, GAME_GAME_AGAIN,
        GAME_ACCEPT_INVITE, GAME_REJECT_INVITE, GAMA_UNKNOWN
    }
}
