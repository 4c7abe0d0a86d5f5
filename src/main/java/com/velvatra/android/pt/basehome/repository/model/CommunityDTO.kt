/*
 * Holds one community's fields as a Serializable data class, with every field nullable, and
 * derives the joined state from the subscribe flag.
 */
package com.velvatra.android.pt.basehome.repository.model

import com.bx.calmelor.trace.core.AppMethodBeat
import java.io.Serializable

data class CommunityDTO (
    val communityId: String?,
    val communityName: String?,
    val communityNameAbbr: String?,
    val background: String?,
    val subscribeCount: Int?,
    val subscribe: Int?,
    val onlineCount: Int?,
    val communityChatId: String?,
    val description: String?,
    val icon: String?,
) : Serializable{
    fun isJoin(): Boolean {
        AppMethodBeat.i(15927);
        // Only a subscribe value of exactly 1 counts as joined, so null, 0 or any other number
        // gives false.
        val isJoin = subscribe != null && subscribe == 1
        AppMethodBeat.o(15927);
        return isJoin
    }
}
