/*
 * Encrypts the body of each POST request with MapiSign.encrypt before it goes on. Other methods
 * pass through untouched. The body is read as UTF-8 text and replaced by the result with the same
 * content type. In mock mode the text is sent as plain UTF-8 bytes instead. Each step is logged
 * only when loganEnable is set.
 */
package com.elralix.net.retrofit

import android.yupaopao.mapisign.MapiSign

import com.elralix.net.ApiServiceManager
import com.elralix.net.NetModule

import java.nio.charset.StandardCharsets

import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.RequestBody

import okio.Buffer

import logging.Logger2

/**
 * 请求统一加密
 */
private const val REQUEST_ENCRYPT_TAG = "SecurityUtil"

class EncryptInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()
        // The comparison is case-sensitive and matches exactly "POST".
        val encrypt = POST == request.method()
        if (!encrypt) {
            return chain.proceed(request)
        }
        if (NetModule.getNetConfig().loganEnable) {
            Logger2.log(REQUEST_ENCRYPT_TAG, "request encrypt or decrypt start")
        }

        // A POST with no body is forwarded as it is.
        val body = request.body()
        if (body != null) {
            val buffer = Buffer()
            body.writeTo(buffer)
            val src = buffer.clone().readString(ApiDefaultConfig.CHARSET_UTF8)

            var encryptedBytes: ByteArray?

            // mock不加密
            if (ApiServiceManager.getInstance().openMock()) {
                encryptedBytes = src.toByteArray(charset = Charsets.UTF_8)
            } else {
                encryptedBytes = MapiSign.encrypt(src)
            }

            if (NetModule.getNetConfig().loganEnable) {
                if (null == encryptedBytes) {
                    Logger2.log(
                        REQUEST_ENCRYPT_TAG,
                        "request encrypt null:" + request.url() + "," + src
                    )
                } else if (encryptedBytes.isEmpty()) {
                    Logger2.log(
                        REQUEST_ENCRYPT_TAG,
                        "request encrypt null:" + request.url() + "," + src + ",length=" + encryptedBytes.size
                    )
                } else {
                    Logger2.log(
                        REQUEST_ENCRYPT_TAG,
                        "request encrypt request:" + String(encryptedBytes, StandardCharsets.UTF_8)
                    )
                }
            }

            // A null encryption result becomes a zero-length body instead of failing the request.
            val newBody = RequestBody.create(body.contentType(), encryptedBytes ?: ByteArray(0))
            // Setting the body through post() keeps the method, since only POST requests reach
            // this point.
            request = request.newBuilder()
                .post(newBody)
                .build()
        }
        if (NetModule.getNetConfig().loganEnable) {
            Logger2.log(REQUEST_ENCRYPT_TAG, "request encrypt request finish:$request")
        }
        return chain.proceed(request)
    }

    companion object {
        private const val POST = "POST"
    }
}
