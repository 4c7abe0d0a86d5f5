/*
 * Receives join, leave and error-code events SonaChatChannel forwards.
 */
package app.chat.im

interface RoomStateListener {

    fun onJoined()

    fun onLeft()

    fun onErrorCode(code: Int)
}
