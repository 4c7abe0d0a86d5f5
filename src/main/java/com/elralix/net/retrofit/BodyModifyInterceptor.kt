/*
 * Rewrites fields in JSON request bodies for paths registered in
 * BodyModifyInterceptorManager.modifyDataMap. intercept removes the entry for the request's
 * encoded path, so each registration affects one request only. applyModifyData then puts every key
 * and value into the parsed body and sets the rebuilt body on the builder with the original method
 * and content type.
 */
package com.elralix.net.retrofit

import com.elralix.net.retrofit.modify.BodyModifyInterceptorManager
import com.elralix.net.retrofit.modify.ModifyModel
import com.elralix.net.util.JsonUtil

import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response

import okio.Buffer

/**
 * 按请求路径修改请求体json中的字段
 */
class BodyModifyInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val builder = request.newBuilder()
        if (BodyModifyInterceptorManager.modifyDataMap.containsKey(request.url().encodedPath())) {
            val modifyData = BodyModifyInterceptorManager.modifyDataMap.remove(request.url().encodedPath())
            if (modifyData != null) {
                modifyData?.apply {
                    applyModifyData(request, builder, this)
                }
            }
        }
        return chain.proceed(builder.build())
    }

    fun applyModifyData(request: Request, builder: Request.Builder, modifyData: ModifyModel) {
        try {
            // A request without a body is sent unchanged.
            val requestBody = request.body()?: return
            val buffer = Buffer()
            requestBody.writeTo(buffer)
            val json = buffer.clone().readString(ApiDefaultConfig.CHARSET_UTF8)
            val jsonObject = JsonUtil.getJsonObject(json)
            modifyData.map.forEach {
                jsonObject.put(it.key, it.value)
            }
            val newBody = RequestBody.create(requestBody.contentType(), jsonObject.toString())

            // A GET is rebuilt without a body, so the modified JSON is dropped for GET. Methods
            // not listed here are sent as POST.
            when (request.method()) {
                "GET" -> {
                    builder.get()
                }
                "POST" ->{
                    builder.post(newBody)
                }
                "PUT" ->{
                    builder.put(newBody)
                }
                "PATCH" ->{
                    builder.patch(newBody)
                }
                "DELETE" -> {
                    builder.delete(newBody)
                }
                else ->{
                    builder.post(newBody)
                }
            }
        } catch (ignore: Throwable) {

        }
    }
}
