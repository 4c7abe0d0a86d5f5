/*
 * Wraps a payload of type `F` as a member-list row whose `type` is `HEAD`, `MEMBER` or
 * `NO_MORE_DATA`. The default of 0 matches none of these, and `isNoMoreData` is true only for the
 * footer type.
 */
package com.velvatra.android.pt.home.community.bean

import com.bx.calmelor.trace.core.AppMethodBeat
import app.tree.TypedItem
import java.io.Serializable

class CommunityMemberListResponse<F> : TypedItem, Serializable  {
    companion object {
        const val HEAD = 1
        const val MEMBER = 2
        const val NO_MORE_DATA = 3
    }
    var type:Int = 0
    var name: String = ""
        set(value) {
            AppMethodBeat.i(4714);
            field = value
            AppMethodBeat.o(4714);
        }
    var data: F? = null
    override fun getItemType(): Int = type

    fun isNoMoreData(): Boolean {
        return type == NO_MORE_DATA
    }
}
