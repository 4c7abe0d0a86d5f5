/*
 * Wraps a payload of type `F` as a list item: `type` is its view type and `mlevel` its tree level,
 * starting at 1. It never expands and has no sub-items.
 */
package com.velvatra.android.pt.home.community.bean

import app.tree.MultiLevelItem
import app.tree.TypedItem
import java.io.Serializable

class CommunityAppListResponse<F> : TypedItem, Serializable, MultiLevelItem<F> {
    var type:Int = 0
    var data: F? = null
    override fun getItemType(): Int = type

    var mlevel: Int = 1

    override fun getSubItems(): List<F>? = null

    override fun isExpanded(): Boolean = false

    override fun setExpanded(expanded: Boolean) {}

    override fun getLevel(): Int = mlevel
}
