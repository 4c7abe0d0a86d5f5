/*
 * Reports a single outcome: a value on success, or a possibly null error on failure.
 */
package callback2

interface ValueCallback2<in T> {

    fun onSuccess(value: T)

    fun onFailure(error: Throwable?)
}
