/*
 * Null-coalescing helpers that substitute the given default for a null receiver.
 */
package ui.util

/**
 * 为Boolean设置默认值
 */
@JvmOverloads
fun Boolean?.or(default: Boolean): Boolean {
    return this ?: default
}

fun <T> T?.orDefault(default: T): T = this ?: default
