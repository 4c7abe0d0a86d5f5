/*
 * An Observer that sorts each ApiResponse into error, success-with-data or empty-success
 * callbacks. Subclasses supply onSuccess and onEmpty, and may override isSuccessful or onError,
 * which does nothing by default.
 */
package chat.viewmodel

import app.api.ApiResponse
import androidx.lifecycle.Observer

abstract class ResultObserver<T> : Observer<ApiResponse<T>?> {
    /**
     * Routes a result to onError, onSuccess or onEmpty.
     */
    override fun onChanged(result: ApiResponse<T>?) {
        // Null emissions are ignored, not treated as empty.
        if (result == null) return
        if (!result.success) {
            onError(result)
        } else if (isSuccessful(result)) {
            // The !! holds with the default isSuccessful, which checks that result is non-null.
            // Any override must keep that guarantee.
            onSuccess(result.result!!)
        } else {
            onEmpty()
        }
    }

    abstract fun onSuccess(data: T)

    abstract fun onEmpty()

    open fun isSuccessful(data: ApiResponse<T>): Boolean {
        return data.success && data.result != null
    }

    open fun onError(data: ApiResponse<T>) {

    }
}
