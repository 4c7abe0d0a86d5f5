/*
 * Interface with no members, used as the type of RoomController's sender.
 */
package app.room

interface MessageSender {
}
