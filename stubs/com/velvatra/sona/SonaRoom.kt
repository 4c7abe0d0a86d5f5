package com.velvatra.sona

import app.plugin.PluginCallback
import component.ComponentBinder
import component.ComponentListener
import java.lang.reflect.Proxy
import com.velvatra.sona.plugin.entity.MessageEntity
import room.model.RoomCallback

/**
 * Stand-in for the room SDK's room client (its room server can't be had): a local room that
 * keeps its plugins, enters and leaves one room by id and tells the connect listener. While it
 * is in a room, the messages that RoomServer delivers to that room reach the connect listener
 * as CUSTOM entities.
 */
class SonaRoom {

    private val plugins = LinkedHashMap<Class<*>, Any>()
    private val binders = LinkedHashMap<Class<*>, ComponentBinder>()
    private var roomId: String? = null

    fun addPlugin(clazz: Class<out PluginCallback<*, *>>) {
        plugins[clazz] = Proxy.newProxyInstance(clazz.classLoader, arrayOf(clazz)) { proxy, method, args ->
            when (method.name) {
                "handle" -> { binders[clazz] = args[0] as ComponentBinder; null }
                "equals" -> proxy === args[0]
                "hashCode" -> System.identityHashCode(proxy)
                "toString" -> clazz.name
                else -> null
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    fun <T> getPlugin(clazz: Class<T>): T? = plugins[clazz] as T?

    fun enterRoom(id: String, product: String, password: String, extra: Map<String, Any>, callback: RoomCallback?) {
        roomId?.let { RoomServer.leave(it, this) }
        roomId = id
        RoomServer.enter(id, this)
        listeners().forEach { it.onJoined() }
        callback?.onSuccess(id)
    }

    fun leaveRoom(callback: RoomCallback?) {
        val id = roomId ?: ""
        roomId?.let { RoomServer.leave(it, this) }
        roomId = null
        listeners().forEach { it.onLeft() }
        callback?.onSuccess(id)
    }

    /** A message that the room server pushed to the entered room. */
    internal fun receive(content: String) {
        listeners().forEach { it.onMessageReceived(MessageEntity(MessageEntity.MessageType.CUSTOM, content)) }
    }

    private fun listeners() = binders.values.filterIsInstance<ComponentListener>()
}
