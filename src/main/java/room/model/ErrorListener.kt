/*
 * Callback that receives an integer error code.
 */
package room.model

interface ErrorListener {
    fun onError(errorCode: Int)
}
