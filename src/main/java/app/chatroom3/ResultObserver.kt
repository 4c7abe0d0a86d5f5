/*
 * Gives UI observers one of three outcomes for each ApiResponse: failure when success is false,
 * data when it succeeded with a non-null result, and no-data otherwise.
 */
package app.chatroom3

import androidx.lifecycle.Observer
import chat.api.ApiResponse

/**
 * 绑定在UI组件的观察者，在生命周期内响应数据变化
 *
 * 数据转换由
 * [subscribeResult]..
 * [subscribeWith]...
 */
abstract class ResultObserver<T> : Observer<ApiResponse<T?>> {

    open fun onFailure(result: ApiResponse<T?>) {}

    open fun hasData(result: ApiResponse<T?>): Boolean {
        return result.success && result.result != null
    }

    abstract fun onData(data: T?)

    abstract fun onNoData()

    override fun onChanged(response: ApiResponse<T?>?) {
        // Null emissions are ignored.
        response ?: return
        if (!response.success) {
            onFailure(response)
        } else if (hasData(response)) {
            onData(response.result!!)
        } else {
            onNoData()
        }
    }
}
