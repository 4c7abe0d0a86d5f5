package listener

/**
 * Hears the push registration id that the push service hands out.
 */
interface RegIdListener {
    fun onRegId(registrationId: String?)
}
