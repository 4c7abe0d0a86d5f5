package userdata

import java.util.concurrent.ConcurrentHashMap

/**
 * Drives one room: its data store holds one bean of each class, which components and plugins
 * provide, acquire and remove by class.
 */
class RoomDriver {

    private val store = ConcurrentHashMap<Class<*>, Any>()

    fun dataStore(): RoomDriver = this

    fun provide(obj: Any) {
        store[obj.javaClass] = obj
    }

    fun <T> acquire(clazz: Class<T>?): T? {
        val value = clazz?.let { store[it] } ?: return null
        return clazz.cast(value)
    }

    fun <T> remove(clazz: Class<T>?) {
        clazz?.let { store.remove(it) }
    }
}
