package app.core.service

import app.network.StringCallback
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import java.io.IOException

/**
 * Hands out the plain HTTP service that uploads outside the Mapi layer use (a POST of raw bytes
 * whose text answer goes to a StringCallback).
 */
object ServiceLocator {
    private val client: OkHttpClient by lazy { OkHttpClient() }

    val service: HttpService get() = HttpService(client)

    class HttpService(private val client: OkHttpClient) {
        fun url(url: String): PostBuilder = PostBuilder(client, url)
    }

    class PostBuilder(private val client: OkHttpClient, private val url: String) {
        private var mediaType: MediaType? = null
        private var content: ByteArray = ByteArray(0)

        fun mediaType(mediaType: MediaType?): PostBuilder = apply { this.mediaType = mediaType }

        fun content(content: ByteArray?): PostBuilder = apply { this.content = content ?: ByteArray(0) }

        fun build(): RequestCall =
            RequestCall(client, Request.Builder().url(url).post(RequestBody.create(mediaType, content)).build(), 0)
    }

    class RequestCall(private val client: OkHttpClient, private val request: Request, private val id: Int) {
        /**
         * Sends the request on OkHttp's dispatcher; a non-2xx status counts as an error.
         */
        fun execute(callback: StringCallback) {
            client.newCall(request).enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    callback.onError(call, e, id)
                }

                override fun onResponse(call: Call, response: Response) {
                    response.use {
                        if (it.isSuccessful) {
                            callback.onResponse(it.body()?.string(), id)
                        } else {
                            callback.onError(call, IOException("HTTP " + it.code()), id)
                        }
                    }
                }
            })
        }
    }
}
