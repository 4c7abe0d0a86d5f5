package com.velvatra.sona

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArraySet

/**
 * Stand-in for the room SDK's server side (the room server can't be had): it knows which rooms
 * the SonaRoom clients of this process have entered, and pushes the messages that the app's
 * server accepted for a room to every client in that room.
 */
object RoomServer {

    private val rooms = ConcurrentHashMap<String, MutableSet<SonaRoom>>()

    internal fun enter(roomId: String, room: SonaRoom) {
        rooms.getOrPut(roomId) { CopyOnWriteArraySet() }.add(room)
    }

    internal fun leave(roomId: String, room: SonaRoom) {
        rooms[roomId]?.remove(room)
    }

    /** Pushes a message (the room's message JSON) to the clients in the room; false if none is in it. */
    @JvmStatic
    fun deliver(roomId: String, content: String): Boolean {
        val clients = rooms[roomId].orEmpty()
        clients.forEach { it.receive(content) }
        return clients.isNotEmpty()
    }
}
