package account2

/**
 * 已登录状态
 */
object LoggedIn : AccountState()
