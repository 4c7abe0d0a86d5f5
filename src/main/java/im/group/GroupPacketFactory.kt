/*
 * Builds the AccessMessage for one group payload. It sets fixed header fields, adds a chatroom
 * extend header that holds the group id as JSON, and uses the raw bytes as the body.
 */
package im.group

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.bx.calmelor.trace.core.AppMethodBeat
import com.velvatra.platform.mercury.common.global.CommandEnum
import com.velvatra.platform.mercury.common.global.NextHeaderEnum
import diagnostics.MessageTrimmer
import tunnel.TunnelManager
import protocol.AccessMessage
import protocol.ExtendHeader
import java.io.IOException

/**
 * 底层内部用于负责 产生 底层socket消息公共包
 */
object GroupPacketFactory {
    /**
     * @param groupId 这次接入里面的 group id
     * @param data    这次接入的 二进制数据
     * @return 接入包
     */
    @Throws(IOException::class)
    fun createGroupPacket(groupId: String, data: ByteArray): AccessMessage {
        AppMethodBeat.i(13163)
        val message = AccessMessage()
        message.setMagic(245)
        message.setCommand(CommandEnum.CLIENT_IM_GROUP.getCommand())
        message.setVersion(4)
        // For groupId "g1" the header value is {"groupid":"g1"}.
        val extendHeader = ExtendHeader(NextHeaderEnum.CHATROOM, JSON.toJSONString(JSONObject().apply {
            put("groupid", groupId)
        }))
        message.setExtendHeaders(arrayListOf(extendHeader))
        message.setBody(data)
        // When TunnelManager.socketClient is null, trimming is skipped and the message is returned
        // as built. Otherwise MessageTrimmer.trimIfLarge receives both the message and that
        // client.
        TunnelManager.socketClient?.run {
            MessageTrimmer.trimIfLarge(message, this)
        }
        AppMethodBeat.o(13163)
        return message
    }
}
