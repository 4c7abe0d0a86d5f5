package com.velvatra.hermes.channel.repository.model

import java.io.Serializable

/**
 * 服务端与客户端交换消息的ack，表示已收到
 */
data class ClientReceiveAck(
        /**
         * 客户端发送消息的id
         */
        val clientMsgId: String?,
        /**
         * 消息来源
         */
        val channel: Int = 0,

        val timestamp: Long
) : Serializable
