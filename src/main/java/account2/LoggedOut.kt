package account2

/**
 * 已登出状态
 */
object LoggedOut : AccountState()
