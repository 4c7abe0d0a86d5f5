/*
 * Six named groups, with no data beyond the names.
 */
package com.velvatra.sona.component.connection

/** 连接消息的分组 */
enum class MessageGroupEnum {
    ADMIN, CMD_BATCH, CUSTOM_BATCH, GAME, REWARD, VIDEO
}
