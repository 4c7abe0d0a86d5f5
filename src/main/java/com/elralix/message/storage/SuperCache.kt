package com.elralix.message.storage

/**
 * A bounded cache: [cache] keeps its entries in insertion order and drops the eldest once it holds
 * more than [maxSize].
 */
class SuperCache<K, V>(private val maxSize: Int) {

    val cache: LinkedHashMap<K, V> = object : LinkedHashMap<K, V>() {
        override fun removeEldestEntry(eldest: MutableMap.MutableEntry<K, V>?): Boolean = size > maxSize
    }
}
