package result

/**
 * Codes that the Hermes SDK reports to a send callback's onFailed.
 */
enum class ResultCodes(val code: Int) {
    /** The message could not be stored, so it was not sent. */
    sendFailed(-1)
}
