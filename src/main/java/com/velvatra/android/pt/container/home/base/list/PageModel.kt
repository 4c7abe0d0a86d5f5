/*
 * Holds one page of results with its anchor and end flag, which handleData reads.
 */
package com.velvatra.android.pt.container.home.base.list

import java.io.Serializable

class PageModel<T> : Serializable {
    var count: Long = 0
    var anchor: String? = null
    var isRefresh: Boolean = false
    var end: Boolean = false
    var list: List<T>? = null
    var emptyMsg: String? = null
}
