/*
 * Mutable holder for a user's ids, nickname and avatar; any field may be null.
 */
package app.user

data class UserData(
    var uid: String?,
    var accId: String?,
    var nickname: String?,
    var avatar: String?
)
