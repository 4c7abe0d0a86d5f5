/*
 * Null-tolerant OkHttp response access: a null response gives a null body, or code -1.
 */
package app.util6

import okhttp3.Response
import okhttp3.ResponseBody

object ResponseUtils {
    @JvmStatic
    fun body(response: Response?): ResponseBody? = response?.body()

    @JvmStatic
    fun code(response: Response?): Int = response?.code() ?: -1
}
