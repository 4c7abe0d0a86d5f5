/*
 * Reports the outcome for a given key: a value on success, or a possibly null error on failure.
 */
package callback2

interface KeyedCallback<in R, in T> {

    fun onSuccess(key: R, value: T)

    fun onFailure(key: R, error: Throwable?)
}
