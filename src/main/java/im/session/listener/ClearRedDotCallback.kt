/*
 * Callback reporting whether session red dots were cleared, with extra defaulting to "0".
 */
package im.session.listener

/**
 * 清空小红点回调
 */
interface ClearRedDotCallback {

    fun onClearSessionRedDotCallback(isClear: Boolean, sessionIds: Array<out String>, extra: String? = "0")
}
