/*
 * Declares a generic get-with-default and a put over string keys.
 */
package monitor.upload

interface KeyValueStore {

    fun <T> get(key: String, defaultValue: T): T?

    fun <T> put(key: String, value: T)
}
