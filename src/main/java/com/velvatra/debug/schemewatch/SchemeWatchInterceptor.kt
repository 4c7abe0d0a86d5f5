/*
 * Records a rebuilt scheme string for each routed path, for debugging, so it can be looked up
 * later. The router calls process on each navigation. If the environment is not in debug and
 * setDebugEnabled(true) was never called, the postcard passes straight on. Otherwise the scheme is
 * rebuilt from the postcard's URI, path and extras, logged, and stored in the shared companion map
 * under the lower-cased path. Any Throwable is printed, and onContinue is still called so
 * navigation is never blocked.
 */
package com.velvatra.debug.schemewatch

import android.content.Context
import android.text.TextUtils
import android.util.Log
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.annotation.Interceptor
import com.alibaba.android.arouter.facade.callback.InterceptorCallback
import com.alibaba.android.arouter.facade.template.IInterceptor
import com.velvatra.environment.EnvironmentService
import java.util.HashMap
import java.util.Locale

@Interceptor(name = "获取路由参数用拦截器", priority = 100)
class SchemeWatchInterceptor : IInterceptor {

    companion object {

        // 是否开启路由参数Debug
        private var debugEnabled = false

        fun setDebugEnabled(debugEnabled: Boolean) {
            this.debugEnabled = debugEnabled
        }

        /**
         * Keys are lower-cased paths, so a repeat visit or a path differing only in case
         * overwrites the earlier entry.
         */
        private val schemeMap: MutableMap<String, SchemeWatchMo> = HashMap(30)

        /**
         * Returns the live map behind a read-only type, so entries added by later navigations
         * appear in it.
         */
        fun getSchemeMap(): Map<String, SchemeWatchMo> {
            return schemeMap
        }
    }

    override fun process(postcard: Postcard, callback: InterceptorCallback) {
        val isDebuggable = EnvironmentService.getInstance().isDebug
        if (!isDebuggable && !debugEnabled) {
            callback.onContinue(postcard)
            return
        }
        try {
            val path = postcard.path
            val bundle = postcard.extras
            val scheme = StringBuilder()

            // For the web entry URI, each non-null extra becomes key=value&. An extra whose value
            // is itself that entry URI adds the fixed push prefix instead, at wherever that key
            // falls in iteration order.
            if (TextUtils.equals(postcard.uri?.toString(), "bixin://npage/webpage/entry")) {
                // 如果是bixin://npage/webpage/entry ，需要取具体的出参
                for (key in bundle.keySet()) {
                    val data = bundle[key] ?: continue
                    val value = data.toString()
                    if (value.startsWith("bixin://npage/webpage/entry")) {
                        scheme.append("bixin://webpage/push?")
                        continue
                    }
                    scheme.append(key)
                    scheme.append("=")
                    scheme.append(value)
                    scheme.append("&")
                }
            } else if (postcard.uri?.toString()?.startsWith("bixin://webpage/webpage/entry") == true) {
                scheme.append(
                    postcard.uri.toString().replace("bixin://webpage/webpage/entry", "bixin://webpage/push")
                )
            } else {
                // Example: path /a/b with extra x=1 builds the npage prefix + /a/b?x=1& before
                // trimming.
                scheme.append("bixin://npage")
                scheme.append(path)
                scheme.append("?")
                for (key in bundle.keySet()) {
                    val value = bundle[key] ?: continue
                    // 参数本身是完整scheme时，用它替换已拼接的内容
                    if (value.toString().startsWith("bixin://")) {
                        scheme.clear()
                        scheme.append(value.toString().replace("bixin://plugin", "bixin://npage"))
                        continue
                    }
                    // Only these scalar types are written; extras of other types, such as Booleans
                    // or Bundles, are left out.
                    if (value is String || value is Int || value is Long || value is Float || value is Double) {
                        scheme.append(key)
                        scheme.append("=")
                        scheme.append(value.toString())
                        scheme.append("&")
                    }
                }
            }
            var schemeStr = scheme.toString()
            // Removes one trailing separator: ?x=1& becomes ?x=1, and a bare ? left by having no
            // extras is dropped.
            if (schemeStr.endsWith("&") || schemeStr.endsWith("?")) {
                schemeStr = schemeStr.substring(0, schemeStr.length - 1)
            }
            Log.i("SchemeWatchInterceptor", "path:$path,scheme:$schemeStr")
            if (!TextUtils.isEmpty(path)) {
                // The scheme goes in as title, and desc is always empty here.
                schemeMap[path.lowercase(Locale.getDefault())] = SchemeWatchMo(schemeStr, "")
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        callback.onContinue(postcard)
    }

    override fun init(context: Context) {
    }

}
