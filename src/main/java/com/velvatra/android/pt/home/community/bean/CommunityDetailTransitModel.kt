/*
 * Groups a community's name, description, subscriber and online counts, images and joined flag; it
 * is `Serializable` so it can travel in a `Bundle`.
 */
package com.velvatra.android.pt.home.community.bean

import java.io.Serializable

class CommunityDetailTransitModel : Serializable {
    var communityName: String? = null
    var description: String? = null
    var subscribeCount: Int = 0
    var onlineCount: Int = 0
    var icon: String? = null
    var background: String? = null
    var isJoined: Boolean = false

}
