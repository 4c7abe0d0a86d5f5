/*
 * Applies a 2048-character limit to text or to a map's JSON form; null text counts as length 0 and
 * passes.
 */
package app.util

import com.bx.calmelor.trace.core.AppMethodBeat

/**
 * 消息大小检查工具（内容长度须小于 2048）
 */
object MessageSizeChecker {

    fun isWithinSizeLimit(data: String?): Boolean {
        AppMethodBeat.i(16201)
        // The bound is strict and counts UTF-16 chars, not bytes: length 2047 passes and 2048
        // fails.
        val withinLimit = (data?.length ?: 0) < 2048
        AppMethodBeat.o(16201)
        return withinLimit
    }

    fun isMapWithinSizeLimit(data: Map<*, *>?): Boolean {
        AppMethodBeat.i(16200)
        val jsonStr: String? = JSONHelper.mapToJSONString(data)
        // A null, empty or unconvertible map yields null JSON and is treated as within the limit.
        if (jsonStr != null) {
            val withinLimit = isWithinSizeLimit(jsonStr)
            AppMethodBeat.o(16200)
            return withinLimit
        }
        AppMethodBeat.o(16200)
        return true
    }
}
