/*
 * Releasable component that reports an integer count for nullable JSON.
 */
package app.bridge

import com.alibaba.fastjson.JSONObject

interface ReleasableCounter : ReleasableComponent {
    fun reportCount(json: JSONObject?, callback: (Int) -> Unit)
}
