/*
 * Holds one call outcome: the result-only constructor marks success, while the code/message
 * constructor marks failure and swaps null code, message or ext for empty values.
 */
package chat.api

data class ApiResponse<T> @JvmOverloads constructor(
    val success: Boolean,
    val result: T?,
    val code: String = "",
    val errorMsg: String = "",
    val ext: Map<String, Any> = mapOf()
) {
    constructor(result: T?) : this(true, result)

    @JvmOverloads
    constructor(
        code: String?,
        errorMsg: String?,
        result: T? = null,
        ext: Map<String, Any>? = null
    ) : this(false, result, code ?: "", errorMsg ?: "", ext ?: mapOf())
}
