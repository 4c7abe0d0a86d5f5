/*
 * Sends group payloads by wrapping them in a packet and handing it to TunnelManager. It exposes an
 * onMessage callback slot, and its companion keeps one shared list of registered GroupInterface
 * instances.
 */
package im.group

import com.bx.calmelor.trace.core.AppMethodBeat
import tunnel.TunnelManager
import java.io.IOException
import java.util.LinkedList

/**
 * 群协议对外接口
 */
class GroupInterface {
    /**
     * GroupPacketFactory adds the groupId to the bytes, and any IOException from building or
     * sending the packet reaches the caller.
     */
    @Throws(IOException::class)
    fun sendMessage(groupId: String, message: ByteArray) {
        AppMethodBeat.i(13180)

        //发送消息
        val accessMessage = GroupPacketFactory.createGroupPacket(groupId, message)
        TunnelManager.sendMessage(accessMessage)
        AppMethodBeat.o(13180)
    }

    /**
     * 外部监听消息的委托
     */
    var onMessage: ((serverName: String, data: ByteArray) -> Unit)? = null

    companion object GroupRegistry {

        //注册群
        private val groups: LinkedList<GroupInterface> = LinkedList<GroupInterface>()

        init {
            AppMethodBeat.i(13181)
            AppMethodBeat.o(13181)
        }

        /**
         * Returns the live list itself, not a copy, so changes made by callers alter the registry.
         */
        fun getGroups(): LinkedList<GroupInterface> {
            AppMethodBeat.i(13165)
            val linkedList = groups
            AppMethodBeat.o(13165)
            return linkedList
        }

        /**
         * No duplicate check is made, so the same instance can be added twice, and removeGroup
         * then removes only its first occurrence.
         */
        fun addGroup(groupInterface: GroupInterface) {
            AppMethodBeat.i(13166)
            getGroups().add(groupInterface)
            AppMethodBeat.o(13166)
        }

        fun removeGroup(groupInterface: GroupInterface) {
            AppMethodBeat.i(13167)
            getGroups().remove(groupInterface)
            AppMethodBeat.o(13167)
        }
    }
}
