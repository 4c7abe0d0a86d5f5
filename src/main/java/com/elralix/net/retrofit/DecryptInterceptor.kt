/*
 * Decrypts response bodies that the server marks as encrypted. The body bytes go through
 * MapiSign.decrypt, and a rebuilt response with the original content type carries the result.
 * Logging happens only when loganEnable is set.
 */
package com.elralix.net.retrofit

import android.yupaopao.mapisign.MapiSign

import com.elralix.net.NetModule

import java.io.IOException

import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.ResponseBody

import logging.Logger2

/**
 * 响应统一解密
 */
class DecryptInterceptor : Interceptor {
    companion object {
        private const val RESPONSE_DECRYPT_TAG = "SecurityUtil"
    }
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        var response = chain.proceed(chain.request())
        val encrypt = response.header(
            "X-Encrypt"
        )
        // Comparing against "true" means a missing header or any other value skips decryption, and
        // the response passes through unchanged.
        if (true.toString() == encrypt) {
            val body = response.body()
            if (body != null) {
                val decryptBytes = MapiSign.decrypt(body.bytes())
                if (NetModule.getNetConfig().loganEnable) {
                    Logger2.log(RESPONSE_DECRYPT_TAG, "response decrypt result:$decryptBytes")
                }

                /**
                 * body 有stream，需要重新设置body
                 */
                val newBody = ResponseBody.create(body.contentType(), decryptBytes)
                response = response.newBuilder().body(newBody).build()
            }
        }
        if(NetModule.getNetConfig().loganEnable){
            Logger2.log(RESPONSE_DECRYPT_TAG, ("response decrypt result finish:$response"))
        }
        return response
    }
}
