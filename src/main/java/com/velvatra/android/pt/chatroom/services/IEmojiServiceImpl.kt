/*
 * Registers an emoji service under a router path that hands out the shared EmojiProcessor object
 * as its TextSpanner; init does nothing.
 */
package com.velvatra.android.pt.chatroom.services

import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.velvatra.android.pt.basechatroom.service.IEmojiService
import app.emoji3.EmojiProcessor
import app.text.TextSpanner

@Route(path = "/chatRoom/PtChatRoomEmojiService")
class IEmojiServiceImpl : IEmojiService {
    override fun getTextSpanner(): TextSpanner {
        return EmojiProcessor
    }

    override fun init(context: Context?) {
    }
}
