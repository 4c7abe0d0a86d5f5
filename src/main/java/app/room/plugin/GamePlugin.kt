/*
 * Routes component messages into game events, invite replies and outgoing game messages for a
 * room. onMessage picks a branch by the message type's ordinal. Team, start and render changes go
 * to onGameEvent, errors go to onBusiness, and GAME-group connection messages become GameMessage
 * values through sendGameMessage. Each step that leaves the plugin runs only while
 * roomDriver.f(ComponentType.GAME) is true and is wrapped in roomDriver.u. If delegate is null,
 * events are dropped.
 */
package app.room.plugin

import com.alibaba.fastjson.JSON
import com.velvatra.sona.component.ComponentMessage
import com.velvatra.sona.component.connection.MessageGroupEnum
import com.velvatra.sona.component.game.GameComponent
import com.velvatra.sona.component.game.GameMessage
import com.velvatra.sona.driver.ComponentType
import com.velvatra.sona.plugin.entity.GameData
import com.velvatra.sona.plugin.entity.GameEvent
import com.velvatra.sona.plugin.entity.PluginEnum
import app.game.convert.GameMessageMapper
import app.plugin.PluginCallback
import app.stream2.StreamError
import connection.ConnectionMessage
import userdata.RoomDriver
import listener.GameListener

/**
 * 游戏插件
 */
class GamePlugin(val roomDriver: RoomDriver) : PluginBase(), PluginCallback, GameListener {

    var delegate: GameListener? = null

    override fun onMessage(msgType: ComponentMessage?, message: Any?) {
        msgType?.run {
            // The branch number comes from GameInviteSwitchMap.componentMessageMap at this type's
            // ordinal, and any number outside 1 to 8 matches no branch. Branches 1 to 6 need
            // message to be a GameData, and the cast throws otherwise.
            when (GameInviteSwitchMap.componentMessageMap[ordinal]) {
                1 -> {
                    onGameEvent(GameEvent.GAME_TEAM_ING, message as GameData)
                }
                2 -> {
                    onGameEvent(GameEvent.GAME_TEAM_END, message as GameData)
                }
                3 -> {
                    onGameEvent(GameEvent.GAME_START, message as GameData)
                }
                4 -> {
                    onGameEvent(GameEvent.GAME_END, message as GameData)
                }
                5 -> {
                    onGameEvent(GameEvent.GAME_RENDER_START, message as GameData)
                }
                6 -> {
                    onGameEvent(GameEvent.GAME_RENDER_END, message as GameData)
                }
                7 -> {
                    onBusiness(message as StreamError)
                }
                8 -> {
                    // A null message is skipped here, but a non-null message that is not a
                    // ConnectionMessage makes the cast throw.
                    message?.run {
                        val msg = this as ConnectionMessage
                        if (msg.a() == MessageGroupEnum.GAME) {
                            // Only items that map to 1 are read as invite replies; every other
                            // GAME item is translated by GameMessageMapper.
                            when(GameInviteSwitchMap.messageItemMap[msg.b().ordinal]) {
                                 1 -> {
                                    msg.c()?.run {
                                        try {
                                            // The payload's JSON "type" field decides the reply.
                                            // For {"type":2}, type is 2, so GAME_REJECT_INVITE is
                                            // sent with the unchanged payload string. A missing or
                                            // different type sends nothing, and malformed JSON is
                                            // caught and printed without reaching the caller.
                                            val jsonObject = JSON.parseObject(this)
                                            val type = jsonObject?.getIntValue("type")
                                            if (type == 1) {
                                                sendGameMessage(GameMessage.Type.GAME_ACCEPT_INVITE, msg.c())
                                            } else if (type == 2)  {
                                                sendGameMessage(GameMessage.Type.GAME_REJECT_INVITE, msg.c())
                                            }
                                        } catch (e: Throwable) {
                                            e.printStackTrace()
                                        }
                                    }
                                }
                                else -> {
                                    val type = GameMessageMapper.toGameMessageType(msg.b())
                                    // Items the mapper cannot place come back as GAMA_UNKNOWN and
                                    // are not sent.
                                    if (type != GameMessage.Type.GAMA_UNKNOWN) {
                                        sendGameMessage(type, msg.c())
                                    }
                                }

                            }
                        }
                    }
                }
            }
        }
    }

    override fun onBusiness(business: StreamError) {
        if (roomDriver.f(ComponentType.GAME)) {
            roomDriver.u {
                delegate?.onBusiness(business)
            }
        }

    }

    override fun onGameEvent(gameEvent: GameEvent, gameData: GameData) {
        if (roomDriver.f(ComponentType.GAME)) {
            roomDriver.u {
                delegate?.onGameEvent(gameEvent, gameData)
            }
        }

    }

    override fun getPluginType(): PluginEnum {
        return PluginEnum.GAME
    }

    private fun sendGameMessage(type: GameMessage.Type, message: String?) {
        if (roomDriver.f(ComponentType.GAME)) {
            roomDriver.u {
                // The condition is checked again inside the block, so nothing is sent if it no
                // longer holds when the block runs.
                if (roomDriver.f(ComponentType.GAME)) {
                    roomDriver?.k<GameComponent>()?.j(GameMessage(type, message))
                }
            }
        }
    }
}
