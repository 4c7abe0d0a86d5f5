package component

/**
 * Result of a room component action: onSuccess, or onError with a code and a reason.
 */
interface ActionCallback {
    fun onSuccess()
    fun onError(code: Int, reason: String)
}
