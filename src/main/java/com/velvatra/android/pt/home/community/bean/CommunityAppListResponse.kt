package com.velvatra.android.pt.home.community.bean

import app.tree.MultiLevelItem
import app.tree.TypedItem
import java.io.Serializable

/**
 * A leaf item for the tree. It never has sub-items, and setting isExpanded has no effect.
 */
class CommunityAppListResponse<F> : TypedItem, Serializable, MultiLevelItem<F> {
    var type:Int = 0
    var data: F? = null
    override val itemType: Int
        get() = type

    /**
     * The level reported to the tree defaults to 1.
     */
    var mlevel: Int = 1

    override val subItems: List<F>?
        get() = null

    override var isExpanded: Boolean
        get() = false
        set(value) {}

    override val level: Int
        get() = mlevel
}
