/*
 * Open key from user id, room id and optional reason code.
 */
package app.stream2

open class RoomKey @JvmOverloads constructor(uid: String?, roomId: String?, reasonCode: Int? = null)
