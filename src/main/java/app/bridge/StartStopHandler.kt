/*
 * Interface with paired no-argument start and stop calls.
 */
package app.bridge

interface StartStopHandler {
    fun start()

    fun stop()
}
