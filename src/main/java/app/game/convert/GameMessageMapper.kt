/*
 * Translates connection-layer message items into game message types. Five game events map
 * one-to-one, and every other item becomes the unknown type.
 */
package app.game.convert

import com.velvatra.sona.component.connection.MessageItemEnum
import com.velvatra.sona.component.game.GameMessage

object GameMessageMapper {

    /**
     * This is a pure lookup with no state. Any enum value without its own branch yields
     * GAMA_UNKNOWN rather than throwing.
     */
    fun toGameMessageType(input: MessageItemEnum): GameMessage.Type {
        return when (input) {
            MessageItemEnum.GAME_TEAM_LEAVE -> GameMessage.Type.GAME_TEAM_LEAVE // 团队离开
            MessageItemEnum.GAME_TEAM_COMPLETE -> GameMessage.Type.GAME_TEAM_COMPLETE // 团队完成
            MessageItemEnum.GAME_GAME_OVER -> GameMessage.Type.GAME_GAME_OVER // 游戏结束
            MessageItemEnum.GAME_RECEIVE_INVITE -> GameMessage.Type.GAME_RECEIVE_INVITE // 接收邀请
            MessageItemEnum.GAME_GAME_AGAIN -> GameMessage.Type.GAME_GAME_AGAIN // 游戏再来一次
            else -> GameMessage.Type.GAMA_UNKNOWN
        }
    }
}
