package app.api

import com.bx.calmelor.trace.core.AppMethodBeat

/**
 * API响应封装类
 * @param T 数据类型
 * @property success 是否成功
 * @property result 响应数据
 * @property code 错误码
 * @property errorMsg 错误信息
 * @property ext 扩展信息
 */
data class ApiResponse<T> @JvmOverloads constructor(
    val success: Boolean,
    val result: T?,
    val code: String = "",
    val errorMsg: String = "",
    val ext: Map<String, Any> = emptyMap()
) {
    /**
     * Runs for every constructor, including the secondary ones that delegate here.
     */
    init {
        AppMethodBeat.i(23027)
        AppMethodBeat.o(23027)
    }

    /**
     * 成功响应构造函数
     * @param result 响应数据
     */
    constructor(result: T?) : this(true, result)
    
    /**
     * 错误响应构造函数
     * @param code 错误码
     * @param errorMsg 错误信息
     * @param result 响应数据
     * @param ext 扩展信息
     */
    constructor(
        code: String?,
        errorMsg: String?,
        result: T?,
        ext: Map<String, Any>?
    ) : this(false, result, code ?: "", errorMsg ?: "", ext ?: emptyMap()) {
        // Null code, errorMsg and ext have already become "" and emptyMap(), so those fields are
        // never null, and success is false here.
        AppMethodBeat.i(23029)
        AppMethodBeat.o(23029)
    }
    
    /**
     * 错误响应构造函数（简化版）
     * @param code 错误码
     * @param errorMsg 错误信息
     */
    constructor(code: String?, errorMsg: String?) : this(code, errorMsg, null, null)
    
    /**
     * 错误响应构造函数（带数据）
     * @param code 错误码
     * @param errorMsg 错误信息
     * @param result 响应数据
     */
    constructor(code: String?, errorMsg: String?, result: T?) : this(code, errorMsg, result, null)
}
