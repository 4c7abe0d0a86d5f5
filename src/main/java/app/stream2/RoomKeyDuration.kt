/*
 * RoomKey subtype taking a duration; calls the two-argument RoomKey constructor.
 */
package app.stream2

class RoomKeyDuration(uid: String?, roomId: String?, duration: Int) : RoomKey(uid,roomId)
