/*
 * Assembles AccessMessage frames for the messaging tunnel. Most builders follow one recipe: magic
 * 245, a command from CommandEnum, version 4, a list of ExtendHeader entries keyed by
 * NextHeaderEnum type bytes, and a body that is either UTF-8 JSON built with fastjson or bytes
 * supplied by the caller. The handshake and both pushes each draw a fresh id from
 * MessageIdGenerator, while the session sync carries the caller's id instead. The heartbeat is the
 * exception: only its magic is set, to 0.
 */
package mercury.packet

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.bx.calmelor.trace.core.AppMethodBeat
import com.velvatra.mercury.library.core.Config
import com.velvatra.mercury.library.tunnel.model.AuthHeader
import com.velvatra.platform.mercury.common.global.CommandEnum
import com.velvatra.platform.mercury.common.global.NextHeaderEnum
import network.NetworkHelper
import protocol.AccessMessage
import protocol.ExtendHeader

/**
 * 构建发往消息器的 AccessMessage
 */
object PacketFactory {
    /**
     * 客户机握爪
     */
    fun buildHandShake(tunnelKind: Int): AccessMessage {
        AppMethodBeat.i(14323);
        val message = AccessMessage()
        message.setMagic(245)
        message.setCommand(CommandEnum.CLIENT_HAND_SHAKE.getCommand())
        message.setVersion(4)
        val headers = ArrayList<ExtendHeader>().apply {
            // The header value is the id as decimal text; for example, nextId() returning -3 gives
            // "-3".
            add(ExtendHeader(NextHeaderEnum.MSG_ID.getType().toByte(), MessageIdGenerator.nextId().toString()))
        }
        message.setHeaders(headers)
        // The body starts from the probe config map, then gets t for the tunnel kind and b as 1 or
        // 0. For example, tunnelKind 2 with networking on adds "t":2 and "b":1. If the config
        // already holds t or b, these values replace them.
        val bodyMap: JSONObject = JSONObject(Config.buildProbeConfig().toMap())
        bodyMap["t"] = tunnelKind
        bodyMap["b"] = if (NetworkHelper.isEnabled()) 1 else 0
        val body: String = JSON.toJSONString(bodyMap)
        message.setBody(body.toByteArray(Charsets.UTF_8))
        AppMethodBeat.o(14323);
        return message
    }

    /**
     * 用户信息同步到消息器
     */
    fun buildUserInfoPush(uid: String, isLogout: Boolean, isp: Int, accId: String, accessToken: String): AccessMessage {
        AppMethodBeat.i(14328);
        val message = AccessMessage()
        message.setMagic(245)
        message.setCommand(CommandEnum.CLIENT_PUSH.getCommand())
        message.setVersion(4)
        val headers = ArrayList<ExtendHeader>().apply {
            add(ExtendHeader(NextHeaderEnum.MSG_ID.getType().toByte(), MessageIdGenerator.nextId().toString()))
            // Both pushes set ACK_LEVEL to "1"; the handshake, probe and ack frames carry no such
            // header.
            add(ExtendHeader(NextHeaderEnum.ACK_LEVEL.getType().toByte(), "1"))
            // The access token travels only in this AUTH header, as AuthHeader serialized to JSON,
            // and never in the body.
            add(ExtendHeader(NextHeaderEnum.AUTH.getType().toByte(), JSON.toJSONString(AuthHeader(accessToken))))
        }
        message.setHeaders(headers)

        val bodyMap = JSONObject()
        val userInfo = JSONObject()
        userInfo["uid"] = uid
        userInfo["isLogout"] = isLogout
        // isp is sent under the short key a, next to uid, isLogout and accId.
        userInfo["a"] = isp
        userInfo["accId"] = accId
        // The body has the form {"type":"userinfo","data":{...}}; buildAppStatePush uses the same
        // type and data envelope.
        bodyMap["type"] = "userinfo"
        bodyMap["data"] = userInfo

        val body: String = JSON.toJSONString(bodyMap)
        message.setBody(body.toByteArray(Charsets.UTF_8))

        AppMethodBeat.o(14328);
        return message
    }

    /**
     * App 前后台同步到消息器
     */
    fun buildAppStatePush(isForeground: Boolean): AccessMessage {
        AppMethodBeat.i(14329);
        val message = AccessMessage()
        message.setMagic(245)
        message.setCommand(CommandEnum.CLIENT_PUSH.getCommand())
        message.setVersion(4)
        val headers = ArrayList<ExtendHeader>().apply {
            add(ExtendHeader(NextHeaderEnum.MSG_ID.getType().toByte(), MessageIdGenerator.nextId().toString()))
            add(ExtendHeader(NextHeaderEnum.ACK_LEVEL.getType().toByte(), "1"))
        }
        message.setHeaders(headers)

        val bodyMap = JSONObject()
        val appstate = JSONObject()
        // When isForeground is true, the body carries type appstate with data {"foreground":true}.
        appstate["foreground"] = isForeground
        bodyMap["type"] = "appstate"
        bodyMap["data"] = appstate

        val body: String = JSON.toJSONString(bodyMap)
        message.setBody(body.toByteArray(Charsets.UTF_8))

        AppMethodBeat.o(14329);
        return message
    }

    /**
     * 自定义探测
     */
    fun buildProbe(): AccessMessage {
        AppMethodBeat.i(14330);
        val message = AccessMessage()
        message.setMagic(245)
        message.setCommand(CommandEnum.CLIENT_PROBE.getCommand())
        message.setVersion(4)
        // The probe sends no headers, so it has no message id, and its body is an empty JSON
        // object, serialized as {}.
        val headers = ArrayList<ExtendHeader>()
        message.setHeaders(headers)
        val bodyMap: JSONObject = JSONObject()
        val body: String = JSON.toJSONString(bodyMap)
        message.setBody(body.toByteArray(Charsets.UTF_8))
        AppMethodBeat.o(14330);
        return message
    }


    /**
     * 收到消息后回传msgId
     */
    fun buildClientAck(messageIds: Array<String>): AccessMessage {
        AppMethodBeat.i(14325);
        val message = AccessMessage()
        message.setMagic(245)
        message.setCommand(CommandEnum.CLIENT_ACK.getCommand())
        message.setVersion(4)
        // The ids are copied into a JSON array in input order; an empty array gives the header
        // value [].
        val idArray = JSONArray().apply {
            for (id in messageIds) {
                add(id)
            }
        }
        val headers = ArrayList<ExtendHeader>().apply {
            add(ExtendHeader(NextHeaderEnum.ACK_MSG_ID.getType().toByte(), JSON.toJSONString(idArray)))
        }
        message.setHeaders(headers)
        // The ack carries its ids only in the header, so its body is zero bytes.
        message.setBody(byteArrayOf())
        AppMethodBeat.o(14325);
        return message
    }

    /**
     * 生成一个p2p消息对象
     */
    fun buildP2pMessage(body: ByteArray): AccessMessage {
        AppMethodBeat.i(14333);
        val msg = AccessMessage()
        msg.setMagic(245)
        msg.setCommand(CommandEnum.CLIENT_IM_P2P.getCommand())
        msg.setVersion(4)
        // P2P frames add no headers and pass the caller's bytes as the body.
        msg.setHeaders(ArrayList())
        msg.setBody(body)
        AppMethodBeat.o(14333);
        return msg
    }

    /**
     * Builds the same frame as buildP2pMessage, but with command CLIENT_IM_RECEIVE_ACK and the
     * caller's bytes as the body.
     */
    fun buildReceiveAck(body: ByteArray): AccessMessage {
        AppMethodBeat.i(14334);
        val stateMessage: AccessMessage = AccessMessage()
        stateMessage.setMagic(245)
        stateMessage.setCommand(CommandEnum.CLIENT_IM_RECEIVE_ACK.getCommand())
        stateMessage.setVersion(4)
        stateMessage.setHeaders(ArrayList())
        stateMessage.setBody(body)
        AppMethodBeat.o(14334);
        return stateMessage
    }

    /**
     * 同步会话列表
     */
    fun buildSyncSessions(body: ByteArray, id: String, accessToken: String): AccessMessage {
        AppMethodBeat.i(14332);
        val msg: AccessMessage = AccessMessage()
        msg.setMagic(245)
        msg.setCommand(CommandEnum.CLIENT_IM_SYNC_SESSIONS.getCommand())
        msg.setVersion(4)
        msg.setHeaders(ArrayList<ExtendHeader>().apply {
            // REQ_RESP_ID uses the ExtendHeader constructor that takes the enum and raw UTF-8
            // bytes, while the AUTH header beside it takes a type byte and a string.
            add(ExtendHeader(NextHeaderEnum.REQ_RESP_ID, id.toByteArray(Charsets.UTF_8)))
            add(ExtendHeader(NextHeaderEnum.AUTH.getType().toByte(), JSON.toJSONString(AuthHeader(accessToken))))
        })
        msg.setBody(body)
        AppMethodBeat.o(14332);
        return msg
    }

    /**
     * The heartbeat sets only magic 0; its command, version, headers and body stay at whatever
     * AccessMessage holds by default.
     */
    fun buildHeartbeat(): AccessMessage {
        AppMethodBeat.i(14324);
        val message = AccessMessage()
        message.setMagic(0)
        AppMethodBeat.o(14324);
        return message
    }
}
