/*
 * Passes reward payloads from connection messages to a listener set through handle. onMessage
 * keeps only branch 1 of ConnectMessageSwitchMap, and only for REWARD-group messages with a
 * non-null payload. onReward forwards the payload inside roomDriver.u, and only while
 * roomDriver.n() is true.
 */
package app.room.plugin

import com.velvatra.sona.component.ComponentMessage
import com.velvatra.sona.component.connection.MessageGroupEnum
import com.velvatra.sona.plugin.entity.PluginEnum
import app.plugin.PluginCallback
import bean.RoomBase
import connection.ConnectionMessage
import userdata.RoomDriver
import listener.RewardListener

/**
 * 奖励插件
 */
class RewardPlugin(val roomDriver: RoomDriver) : PluginBase(), PluginCallback<RoomBase, RewardListener>, RewardListener {

    var delegate : RewardListener? = null

    override fun handle(callback: RewardListener) {
        delegate = callback
    }

    override fun onMessage(msgType: ComponentMessage?, message: Any?) {
        msgType?.run {
            when (ConnectMessageSwitchMap.componentMessageMap[ordinal]) {
                1 -> {
                    message?.run {
                        // A null message is skipped, but a non-null one that is not a
                        // ConnectionMessage makes the cast throw.
                        val msg = this as ConnectionMessage
                        if (msg.a() == MessageGroupEnum.REWARD) {
                            msg.c()?.run {
                                onReward(this)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * The base cleanup runs first, then the listener is dropped, so later rewards reach no one.
     */
    override fun release() {
        super.release()
        delegate = null
    }

    override fun onReward(reward: String) {

        if (roomDriver.n()) {
            roomDriver.u {
                delegate?.onReward(reward)
            }
        }
    }

    override fun getPluginType(): PluginEnum {
        return PluginEnum.REWARD
    }

}
