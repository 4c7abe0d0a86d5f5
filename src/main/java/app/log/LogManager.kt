/*
 * Holds a shared logger that can be replaced, starting as DefaultLogger, plus an enabled flag that
 * starts false.
 */
package app.log

object LogManager {

    var logger: Logger2? = DefaultLogger()

    var enabled: Boolean = false

}
