/*
 * Holds one entry of a message's operation menu: an icon, a display name, an integer type compared
 * with the constants below, and an optional JSON object for extra data.
 */
package com.velvatra.android.pt.chatroom.detail.model

import com.google.gson.JsonObject
import java.io.Serializable

data class OperationBean(
    val icon: String? = "",
    val name: String? = "",
    val type: Int? = -1,
    val ext: JsonObject? = null
) : Serializable {
    /**
     * Values for type; its default of -1 matches none of them.
     */
    companion object {
        const val TYPE_HIGHLIGHT = 1               //highlight
        const val TYPE_CANCEL_HIGHLIGHT = 2        //cancel highlight
        const val TYPE_REPLY = 3                  //reply
        const val TYPE_COPY = 4                   //copy
        const val TYPE_SHARE = 5                  //share
        const val TYPE_DELETE = 6                 //delete
        const val TYPE_REPORT = 7                 //report

    }
}
