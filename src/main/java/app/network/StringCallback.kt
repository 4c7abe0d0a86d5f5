package app.network

import okhttp3.Call

/**
 * Result of an HTTP request whose body is read as text. id is the id the request was built with.
 */
abstract class StringCallback {
    abstract fun onError(call: Call?, e: Exception?, id: Int)

    abstract fun onResponse(response: String?, id: Int)
}
