/*
 * Serializable wiki disclaimer holding two title levels and two text fields, all nullable.
 */
package com.velvatra.android.pt.chatroom.main.model

import java.io.Serializable

/**
 * 维基免责
 */
class PTChatWikiDisclaimer : Serializable {
    var title: String? = null
    var titleLv2: String? = null
    var contentFormatList: String? = null
    var descriptionFormatList: String? = null

}
