/*
 * Serializable draft holding selected album photos, text content and mentioned friends; every
 * field is nullable and starts null.
 */
package com.velvatra.android.pt.chatroom.publish.model

import com.velvatra.android.luxalbum.model.AlbumItem
import com.velvatra.android.pt.basechatroom.net.model.MentionFriendItemVO

import java.io.Serializable

class PublishDraftModel: Serializable {
    var photos: ArrayList<AlbumItem>? = null
    var content: String? = null
    var mentionList: List<MentionFriendItemVO>? = null
}
