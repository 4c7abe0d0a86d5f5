/*
 * Declares the callback used to send a named error type and its details.
 */
package quaravan

interface ErrorListener {
    fun report(throwableType: String, info: String)
}
