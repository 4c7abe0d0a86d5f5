package ui.util

import app.util4.StringHasher

/**
 * Encodes a password before it is sent, the same way the login screen hashes its password.
 */
object PasswordEncoder {
    @JvmStatic
    fun encode(password: String): String = StringHasher.hash(password)
}
