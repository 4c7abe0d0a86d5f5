/*
 * Helpers that split lists into fixed-size slices and read typed values from loosely typed maps,
 * returning null when a value is absent or has the wrong type.
 */
package unnamed

/**
 * A list no longer than chunkSize is passed whole; otherwise 5 items with size 2 give the subList
 * views [0,2), [2,4) and [4,5).
 */
fun <E> forEachChunk(list: List<E>, chunkSize: Int, iteration: (list: List<E>) -> Unit) {
    if (list.size <= chunkSize) {
        iteration.invoke(list)
    } else {
        var start = 0
        var end: Int
        while (start < list.size) {
            end = start + chunkSize
            if (end > list.size) end = list.size
            iteration.invoke(list.subList(start, end))
            start = end
        }
    }
}

fun Map<String?, Any?>?.getInt(key: String?): Int? {
    if (this == null || key == null) return null
    val value = this.get(key) ?: return null
    // Other numbers are truncated by toInt, strings are parsed, and unparsable text gives null.
    return when (value) {
        is Int -> value
        is Number -> value.toInt()
        is String -> try {
            value.toInt()
        } catch (e: Exception) {
            null
        }
        else -> null
    }
}

fun Map<String?, Any?>?.getString(key: String?): String? {
    if (this == null || key == null) return null
    return this.get(key) as? String
}
