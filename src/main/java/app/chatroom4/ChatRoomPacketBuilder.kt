/*
 * Builds the AccessMessage packets for joining, leaving and sending to a chat room. All three set
 * the same magic, version 4 and a command from CommandEnum. Join and leave send their parameters
 * as a JSON body and no headers. Send puts the room id and ack flag into a single CHATROOM extend
 * header and keeps the model's body bytes. ChatRoomSession passes each built packet to
 * TunnelManager.sendMessage.
 */
package app.chatroom4

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.velvatra.mercury.library.chatroom.model.ChatRoomMessageModel
import com.velvatra.platform.mercury.common.global.CommandEnum
import com.velvatra.platform.mercury.common.global.NextHeaderEnum
import diagnostics.MessageTrimmer
import protocol.AccessMessage
import protocol.ExtendHeader

object ChatRoomPacketBuilder {
    /**
     * 构造登陆指令
     */
    fun buildJoinPacket(roomId: String, uid: String, appId: String, ext: String): AccessMessage {
        return AccessMessage().apply {
            setMagic(245)
            setCommand(CommandEnum.CLIENT_CHATROOM_JOIN.command)
            setVersion(4)
            setHeaders(arrayListOf())
            // The JSON text becomes the body through Kotlin's toByteArray, which encodes it as
            // UTF-8.
            setBody(JSON.toJSONString(JSONObject().apply {
                put("roomid", roomId)
                put("uid", uid)
                put("appid", appId)
                put("ext", ext)
            }).toByteArray())
        }
    }

    fun buildLeavePacket(roomId: String) = AccessMessage().apply {
        setMagic(245)
        setCommand(CommandEnum.CLIENT_CHATROOM_LEAVE.command)
        setVersion(4)
        setHeaders(arrayListOf())
        // Leaving needs only the room id, so uid, appid and ext are not sent.
        setBody(JSON.toJSONString(JSONObject().apply {
            put("roomid", roomId)
        }).toByteArray())
    }

    /**
     * 构造发消息报文
     */
    fun buildSendPacket(model: ChatRoomMessageModel): AccessMessage {
        val packet = AccessMessage()
        val next = NextHeaderEnum.CHATROOM
        packet.setMagic(245)
        packet.setCommand(CommandEnum.CLIENT_CHATROOM_SEND.command)
        packet.setVersion(4)
        packet.setHeaders(arrayListOf(
            ExtendHeader(
                next, JSON.toJSONString(JSONObject().apply {
                    put("roomid", model.roomId)
                    // The boolean is written as a number, e.g. isAck = true gives {"roomid":...,
                    // "ack":1}.
                    put("ack", if (model.isAck) 1 else 0)
                })
            )
        ))
        // Unlike join and leave, the body here is the model's raw bytes, not JSON.
        packet.setBody(model.body)
        // MessageTrimmer is called only when a tunnel client exists; otherwise the packet is
        // returned without that step.
        TunnelManager.instance.tunnelClient?.let { MessageTrimmer.trimIfLarge(packet, it) }
        return packet
    }
}
