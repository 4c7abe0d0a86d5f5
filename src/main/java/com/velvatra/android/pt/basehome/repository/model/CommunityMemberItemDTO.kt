/*
 * Represents one member list entry, derives online state from its code and can hold a card
 * attached later.
 */
package com.velvatra.android.pt.basehome.repository.model

import com.bx.calmelor.trace.core.AppMethodBeat
import java.io.Serializable

data class CommunityMemberItemDTO(
    val onlineState: Int?,
    val showNo: Int?,
    val uid: String?,
    val icons: List<IconInfo>?,
    val nickName: String?,
    val avatar: String?,
) : Serializable {

    /**
     * Declared outside the constructor, so equals, hashCode, toString and copy ignore it, and it
     * stays null until set.
     */
    var memberInfo: CommunityMemberCardDTO? = null

    fun isShowOnline():Boolean{
        AppMethodBeat.i(15945)
        val result = onlineState != null && onlineState == 1
        AppMethodBeat.o(15945)
        return result
    }
}
