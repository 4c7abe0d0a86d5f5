/*
 * Carries one member's card data as a Serializable value and derives gender and online state from
 * its coded fields.
 */
package com.velvatra.android.pt.basehome.repository.model

import com.bx.calmelor.trace.core.AppMethodBeat
import java.io.Serializable

data class CommunityMemberCardDTO(
    val icons: List<IconInfo>?,
    val onlineState: Int?,
    val nickName: String?,
    val gender: String?,
    val avatar: String?,
    val uid: String?,
    val showNo: String?,
): Serializable{

    fun isMale():Boolean{
        AppMethodBeat.i(15933)
        // Gender is a string code, so only "1" yields true, and null or any other string yields
        // false.
        val result = gender == "1"
        AppMethodBeat.o(15933)
        return result
    }

    fun isOnline():Boolean{
        AppMethodBeat.i(15934)
        val result = onlineState != null && onlineState == 1
        AppMethodBeat.o(15934)
        return result
    }
}
