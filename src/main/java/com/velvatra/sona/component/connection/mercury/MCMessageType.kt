package com.velvatra.sona.component.connection.mercury

/** Mercury 消息类型 */
enum class MCMessageType { CUSTOM, COMMAND }
