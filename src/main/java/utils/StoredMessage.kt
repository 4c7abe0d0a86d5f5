package utils

/**
 * A notice kept for the login screen, which shows it once in a dialog and then clears it.
 */
object StoredMessage {
    var message: String? = null
}
