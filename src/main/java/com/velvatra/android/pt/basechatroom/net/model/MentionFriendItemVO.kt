/*
 * Holds one serializable mention entry: an optional uid, a start and end position, a nickname and
 * an integer item type. Type 3 is reported as an external link and type 4 as a mention of all
 * admins. Each method body, and the nickname setter, sits between paired AppMethodBeat.i and
 * AppMethodBeat.o calls that use the same number.
 */
package com.velvatra.android.pt.basechatroom.net.model

import com.bx.calmelor.trace.core.AppMethodBeat
import java.io.Serializable

open class MentionFriendItemVO(
    uid: String? = "",
    start: Int = 0,
    end: Int = 0,
    nickName: String = "",
    itemType: Int = 1
) : Serializable {
    open var uid: String? = uid
    open var start: Int = start
    open var end: Int = end
    open var nickName: String = nickName
        set(value) {
            AppMethodBeat.i(25508)
            field = value
            AppMethodBeat.o(25508)
        }
    /**
     * Defaults to 1; setMentionAllAdminsType writes 4, which is the only value
     * isMentionAllAdminsType accepts.
     */
    open var itemType: Int = itemType

    fun isExternalLink() : Boolean {
        AppMethodBeat.i(25498)
        val isExternalLink = this.itemType == 3
        AppMethodBeat.o(25498)
        return isExternalLink
    }

    fun setMentionAllAdminsType() {
        AppMethodBeat.i(25499)
        itemType = 4
        AppMethodBeat.o(25499)
    }

    fun isMentionAllAdminsType() : Boolean {
        AppMethodBeat.i(25501)
        val isMentionAllAdminsType = itemType == 4
        AppMethodBeat.o(25501)
        return isMentionAllAdminsType
    }
}
