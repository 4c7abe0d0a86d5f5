/*
 * Serializable holder for a chat room's display data: title, description, speak and announcement
 * flags, admins, classify entries, bottom navigation, community info and a pinned top message. Two
 * checks are derived from these fields, each wrapped in a matching AppMethodBeat pair that shares
 * one id.
 */
package com.velvatra.android.pt.chatroom.main.model

import com.bx.calmelor.trace.core.AppMethodBeat
import com.velvatra.android.pt.basehome.repository.model.ChatClassifyDTO

import java.io.Serializable

/**
 * 频道信息
 */
class PTChatRoomInfo : Serializable {
    var chatBottomNavigateList: List<PTChatBottomNavigateDTO>? = null
    var roomTitle: String? = null
    var channelDesc: String? = null

    var canSpeak = 1

    /**
     * 1 umeng announcement
     * 2 secondary channel announcement floating
     */
    var announceChannel = 0

    /**
     * 1 显示
     * 0 隐藏
     */
    var square = 0
    var chatAdminDTOS: List<PTChatAdmin>? = null
    var chatClassifyDTOS: List<ChatClassifyDTO>? = null

    /**
     * 是否显示底部导航
     */
    fun showBottomNavigation(): Boolean {
        AppMethodBeat.i(27207)
        // A null list counts as size 0, so null, empty or single-entry lists give false and two
        // entries give true.
        val showBottomNavigation = (chatBottomNavigateList?.size ?: 0) > 1
        AppMethodBeat.o(27207)
        return showBottomNavigation
    }

    /**
     * 右上角的群信息
     */
    var communityDTO: PTCommunityDTO? = null

    /**
     * 判断是否关注
     */
    fun isSubscribe(): Boolean {
        AppMethodBeat.i(27208)
        // False when communityDTO is null or when subscribe holds any value other than 1.
        val isSubscribe = communityDTO?.subscribe == 1
        AppMethodBeat.o(27208)
        return isSubscribe
    }

    /**
     * 顶部公告
     */
    var topChatMessage: PTChatCommonMsg? = null


}
