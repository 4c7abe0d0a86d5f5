/*
 * Bridges Rx Flowable network calls and LiveData. subscribeWithLiveData turns each success,
 * failure or error into an ApiResponse set on the given LiveData. subscribeResult chooses that
 * LiveData, either new or shared by tag through a LiveDataStore, and hands the subscription to the
 * view model. On the UI side, observeResult attaches a ResultObserver that maps responses to data,
 * error and empty callbacks.
 */
package chat.viewmodel

import android.text.TextUtils
import androidx.annotation.CheckResult
import androidx.lifecycle.LiveData
import app.api.ApiResponse
import com.elralix.net.bean.ResponseResult
import com.elralix.net.lift.ResultSubscriber
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import io.reactivex.Flowable
import io.reactivex.disposables.Disposable

/**
 * LiveDataStore also uses this factory for new tag entries.
 */
fun <T> createMutableLiveData(): MutableLiveData<T> = MutableLiveData()

@JvmOverloads
fun <T> LiveData<ApiResponse<T>>?.observeResult(
        owner: LifecycleOwner,
        onData: (T?) -> Unit,
        onErrorAction: ((result: ApiResponse<T>) -> Unit)? = null,
        onEmptyAction: (() -> Unit)? = null) {
    // Nothing is observed for a null source or when data.hasObservers() is true.
    if (this == null || hasObservers()) {
        return
    }
    // Only onData is required; when the error or empty actions are null, those outcomes are
    // skipped.
    observe(owner, object : ResultObserver<T>() {
        override fun onSuccess(data: T) {
            onData(data)
        }

        override fun onEmpty() {
            onEmptyAction?.invoke()
        }

        override fun onError(result: ApiResponse<T>) {
            super.onError(result)
            onErrorAction?.invoke(result)
        }
    })
}

@CheckResult
@JvmOverloads
fun <T, VM : LiveDataStore> Flowable<ResponseResult<T>>.subscribeResult(
        viewModel: VM, tag: String?, autoCheck: Boolean
): LiveData<ApiResponse<T>> {
    // With a tag, later calls with the same tag return the same LiveData, so observers already
    // attached see this request's result. A null or empty tag gives a separate instance.
    val liveData = if (TextUtils.isEmpty(tag)) createMutableLiveData<ApiResponse<T>>() else viewModel.getOrCreateLiveData<ApiResponse<T>>(tag!!)!!
    viewModel.addListener(subscribeWithLiveData(liveData, autoCheck))
    return liveData
}

@CheckResult
@JvmOverloads
fun <T> Flowable<ResponseResult<T>>.subscribeWithLiveData(
        liveData: MutableLiveData<ApiResponse<T>>,
        autoCheck: Boolean = true
): Disposable =
        this.subscribeWith(object : ResultSubscriber<T>(autoCheck) {
            override fun onSuccess(model: T) {
                super.onSuccess(model)
                liveData.setValue(ApiResponse(model))
            }

            override fun onFailure(responseResult: ResponseResult<T>?) {
                super.onFailure(responseResult)
                // Failure keeps the server's code, message, data and ext, so observers can read
                // partial data alongside the error.
                liveData.setValue(ApiResponse<T>(code = responseResult?.code,errorMsg = responseResult?.msg,result = responseResult?.data,ext = responseResult?.ext))
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                // Thrown errors carry no result, only the exception message as errorMsg.
                liveData.setValue(ApiResponse<T>(code = "", errorMsg = e.message))
            }

        })
