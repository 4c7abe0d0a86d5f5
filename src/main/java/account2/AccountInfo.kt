/*
 * Defines the one property an account must expose: its string ID.
 */
package account2

/**
 * 账号信息接口
 */
interface AccountInfo {
    val accId: String
}
