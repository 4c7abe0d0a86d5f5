package account2

/**
 * 账号状态
 */
sealed class AccountState
