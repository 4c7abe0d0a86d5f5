/*
 * Wraps a Kotlin lambda as a Runnable for Handler posting.
 */
package threading

class InvokeRunnable(private val action: () -> Unit) : Runnable {
    override fun run() {
        action()
    }
}
