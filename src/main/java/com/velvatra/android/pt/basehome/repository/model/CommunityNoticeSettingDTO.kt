/*
 * Holds one community notice setting as serializable data and reads its string codes: status "1"
 * means switched on, and type "0", "1" or "2" picks community, related-to-me or all. Toggling
 * writes the opposite status back into noticeStatus, so the object changes in place.
 */
package com.velvatra.android.pt.basehome.repository.model

import com.bx.calmelor.trace.core.AppMethodBeat
import java.io.Serializable

data class CommunityNoticeSettingDTO(var noticeStatus: String?, val noticeName: String?, val noticeDesc: String?, val noticeType: String?, val communityChatId: String?) : Serializable {
    var errorMsg: String? = ""
    var isRequesting = false

    fun isChecked(): Boolean {
        AppMethodBeat.i(15965)
        // Any value other than "1", null included, counts as off.
        val checked = noticeStatus == "1"
        AppMethodBeat.o(15965)
        return checked
    }

    // Status value the switch takes when toggled
    fun getSwitchStatus(): String {
        AppMethodBeat.i(15966)
        val status = if (isChecked()) "0" else "1"
        AppMethodBeat.o(15966)
        return status
    }

    fun isTypeAll(): Boolean {
        AppMethodBeat.i(15964)
        // A null or unknown type matches none of the three type checks.
        val typeAll = noticeType == "2"
        AppMethodBeat.o(15964)
        return typeAll
    }

    fun isTypeCommunity(): Boolean {
        AppMethodBeat.i(15962)
        val typeCommunity = noticeType == "0"
        AppMethodBeat.o(15962)
        return typeCommunity
    }

    fun isTypeRelatedToMe(): Boolean {
        AppMethodBeat.i(15963)
        val typeRelatedToMe = noticeType == "1"
        AppMethodBeat.o(15963)
        return typeRelatedToMe
    }

    fun updateSwitchStatus() {
        AppMethodBeat.i(15967)
        // Flips in place: "1" becomes "0", and any other status, null included, becomes "1".
        this.noticeStatus = getSwitchStatus()
        AppMethodBeat.o(15967)
    }
}
