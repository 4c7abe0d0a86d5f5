package eventbus

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/**
 * In-process event bus keyed by event name. Each registration belongs to an owner, so
 * unregisterAll(owner) drops everything that owner registered. Posting calls the callbacks on the
 * posting thread, in registration order.
 */
object EventManager {

    private class Entry(val owner: Any, val callback: (Any?) -> Unit)

    private val entries = ConcurrentHashMap<String, CopyOnWriteArrayList<Entry>>()

    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun <T> register(event: String, owner: Any, callback: (T?) -> Unit) {
        entries.getOrPut(event) { CopyOnWriteArrayList() }.add(Entry(owner) { callback(it as T?) })
    }

    @JvmStatic
    fun subscribe(event: String, owner: Any, callback: () -> Unit) {
        register<Any>(event, owner) { callback() }
    }

    @JvmStatic
    fun post(event: String) {
        postEvent(event, null)
    }

    @JvmStatic
    fun postEvent(event: String, data: Any?) {
        entries[event]?.forEach { it.callback(data) }
    }

    @JvmStatic
    fun unregister(event: String, owner: Any) {
        entries[event]?.removeAll { it.owner === owner }
    }

    @JvmStatic
    fun unregisterAll(owner: Any) {
        entries.values.forEach { list -> list.removeAll { it.owner === owner } }
    }
}
