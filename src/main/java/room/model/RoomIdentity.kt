/*
 * roomId and uid are constructor-only parameters, so instances store neither.
 */
package room.model

class RoomIdentity(roomId: String?, uid: String? = null)
