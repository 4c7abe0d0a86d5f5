/*
 * Serializable holder for a list of mention friend items, null until set.
 */
package com.velvatra.android.pt.chatroom.publish.model

import com.velvatra.android.pt.basechatroom.net.model.MentionFriendItemVO

import java.io.Serializable

class MentionModel: Serializable {
    var list: List<MentionFriendItemVO>? = null
}
