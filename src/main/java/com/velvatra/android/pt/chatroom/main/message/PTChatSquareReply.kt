package com.velvatra.android.pt.chatroom.main.message

import java.io.Serializable

/**
 * 广场回复
 */
class PTChatSquareReply: Serializable
