package app.network

import httpcallback.ResponseCallback
import okhttp3.Response
import java.io.IOException

/**
 * A ResponseCallback that reads the body as text; a status outside 2xx goes to onError.
 */
abstract class StringCallback : ResponseCallback() {

    override fun parseResponse(response: Response, id: Int): Any? = response.use {
        if (!it.isSuccessful) {
            throw IOException("HTTP " + it.code())
        }
        it.body()?.string()
    }

    override fun onResponse(response: Any?, id: Int) {
        onResponse(response as String?, id)
    }

    abstract fun onResponse(response: String?, id: Int)
}
