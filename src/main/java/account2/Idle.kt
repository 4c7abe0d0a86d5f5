package account2

/**
 * 空闲状态
 */
object Idle : AccountState()
