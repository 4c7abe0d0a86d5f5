/*
 * Generic serializable holder for one page of data: the item list, paging anchor, total count, end
 * flag, refresh flag and empty-data message.
 */
package com.pt.basenotification.model

import java.io.Serializable

class PageModel<T> : Serializable {
    // 是否刷新
    var isRefresh : Boolean = false

    // 数据
    var list : List<T>? = null

    // 分页锚点
    var anchor: String? = null

    // 总的条数
    var count: Long = 0

    // 是否到底部
    var end: Boolean = false

    // 空数据提示
    var emptyMsg: String? = null
}
