/*
 * Mutable serializable chat message model in which every property has a default, so an instance
 * can be built empty and filled in field by field.
 */
package com.velvatra.android.pt.basehome.repository.model

import com.velvatra.android.pt.model.MsgLinkInfoDTO
import java.io.Serializable

class TopChatMessage : Serializable {
    var msgId: String? = null
    var sourceMsgId: String? = null
    var communityChatId: String? = null
    var userInfo: CommunityUserDTO? = null
    var sendTime: String? = null
    var dateFlag: String? = null
    var text: String? = null
    var textAbbr: String? = null
    var picList: List<PicDetailDTO>? = null
    var messageIcon: List<String>? = null
    var messageBackgroundColor: String? = null
    var roomTitle: String? = null
    var textType: Int = 0
    /**
     * Starts as RISK_STATUS_SUCCESS, so a message whose risk status is never assigned reads as
     * successful rather than loading.
     */
    var riskStatus: Int = RISK_STATUS_SUCCESS
    var available: Int = 1
    var replyCount: Int = 0
    var msgLinkInfoDTO: MsgLinkInfoDTO? = null
    var placeHolderInfoList: List<PlaceHolderInfoDTO>? = null

    /**
     * Integer codes for riskStatus; the field is a plain Int, so values outside these four are
     * still accepted.
     */
    companion object {
        const val RISK_STATUS_LOADING = 0
        const val RISK_STATUS_SUCCESS = 1
        const val RISK_STATUS_FAIL = 2
        const val RISK_STATUS_NETWORK_ERROR = 3
    }
}
