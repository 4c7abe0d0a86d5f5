/*
 * RoomKey subtype with a stream id; the four-argument constructor delegates.
 */
package app.stream2

class StreamRoomKey(uid: String?, roomId: String?, streamId: String) : RoomKey(uid, roomId) {

    constructor(uid: String?, userName: String?, roomId: String?, streamId: String) : this(uid, roomId, streamId)
}
