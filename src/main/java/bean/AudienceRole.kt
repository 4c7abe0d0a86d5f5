/*
 * Room role that extends RoomBase and carries an audience flag, false by default, set in the
 * constructor and read through isAudience.
 */
package bean

class AudienceRole(private var isAudience: Boolean = false) : RoomBase() {

    fun isAudience(): Boolean {
        return isAudience
    }
}
