/*
 * Holds user ids and token; accId returns accid for account2.AccountInfo.
 */
package account

data class AccountInfo(
    val uid: String,
    val accid: String,
    val accessToken: String?,
    val ext: String? = null
) : account2.AccountInfo {

    override val accId: String get() {
        return accid
    }
}
