/*
 * Serializable message item whose list item type is computed by BadgeTypeResolver from the model
 * itself, and whose message id is read through its nested BusinessData.
 */
package com.pt.notification.message.model

import app.tree.TypedItem
import com.bx.calmelor.trace.core.AppMethodBeat
import java.io.Serializable
import unread.BadgeTypeResolver

open class OfficialMessageModel : TypedItem, Serializable {
    var businessId: String? = null
    var businessData: BusinessData? = null
    var businessCode:String?=null

    var createTime: String? = null
    var pattern: Pattern? = null
    var patternId = 0
    var isLastRead = false

    override fun getItemType(): Int {
        AppMethodBeat.i(2618)
        val resolveBadgeType = BadgeTypeResolver.resolveBadgeType(this)
        AppMethodBeat.o(2618)
        return resolveBadgeType
    }


    /**
     * Null when businessData or its messageId is null; the top-level businessId is not consulted.
     */
    val msgId:String?
        get() {
            AppMethodBeat.i(2619)
            val messageId=this.businessData?.messageId
            AppMethodBeat.o(2619)
            return messageId
        }


}
