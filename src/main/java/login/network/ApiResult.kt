/*
 * An immutable result wrapper that is covariant in T. The first constructor sets every field, with
 * empty defaults for the optional ones. The second marks success and keeps only the data. The
 * third always marks failure, even when a response is given, and copies its data, code, msg and
 * ext, using empty values for anything null.
 */
package login.network

import com.elralix.net.bean.ResponseResult

open class ApiResult<out T> {

    val success: Boolean
    val data: T?
    val code: String
    val errorMsg: String
    val ext: Map<String, String>

    constructor(success: Boolean, result: T?, code: String = "", errorMsg: String = "", ext: Map<String, String> = emptyMap()) {
        this.success = success
        this.data = result
        this.code = code
        this.errorMsg = errorMsg
        this.ext = ext
    }

    constructor(result: T?) {
        this.success = true
        this.data = result
        this.code = ""
        this.errorMsg = ""
        this.ext = emptyMap()
    }

    constructor(response: ResponseResult<@UnsafeVariance T>?) {
        this.success = false
        this.data = response?.data
        this.code = response?.code ?: ""
        this.errorMsg = response?.msg ?: ""
        this.ext = response?.ext ?: emptyMap()
    }

}
