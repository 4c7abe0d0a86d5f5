package com.velvatra.sona

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArraySet

/**
 * Stand-in for the room SDK's server side (the room server can't be had): it knows which rooms
 * the SonaRoom clients of this process have entered, and pushes the messages that the app's
 * server accepted for a room to every client in that room. A client that enters a room after the
 * app's server admitted an account to it (admit) is that account's client.
 */
object RoomServer {

    private val rooms = ConcurrentHashMap<String, MutableSet<SonaRoom>>()
    /** roomId -> the account admitted last and not yet entered; client -> its account. */
    private val admitted = ConcurrentHashMap<String, String>()
    private val accounts = ConcurrentHashMap<SonaRoom, String>()

    internal fun enter(roomId: String, room: SonaRoom) {
        admitted.remove(roomId)?.let { accounts[room] = it }
        rooms.getOrPut(roomId) { CopyOnWriteArraySet() }.add(room)
    }

    @JvmStatic
    fun admit(roomId: String, uid: String) {
        admitted[roomId] = uid
    }

    /** The accounts whose clients are in the room. */
    @JvmStatic
    fun present(roomId: String): Set<String> = rooms[roomId].orEmpty().mapNotNull { accounts[it] }.toSet()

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
