/*
 * Bridges Rx Flowable network results into LiveData for the UI. subscribeResult takes either a
 * fresh LiveData or one shared by tag from a BaseViewModel. subscribeWith writes an ApiResponse
 * into it on success, failure or error, and the view model keeps the returned Disposable through
 * addListener. observeResult then attaches a ResultObserver that sends each response to the data,
 * no-data or failure callback.
 */
package app.chatroom3

import android.text.TextUtils
import androidx.annotation.CheckResult
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import chat.api.ApiResponse
import com.bx.calmelor.trace.core.AppMethodBeat
import com.elralix.net.bean.ResponseResult
import com.elralix.net.lift.ResultSubscriber
import io.reactivex.Flowable
import io.reactivex.disposables.Disposable

/**
 * Observes the results with [owner] if nothing observes them yet
 */
@JvmOverloads
fun <T> LiveData<ApiResponse<T?>>?.observeResult(
    owner: LifecycleOwner,
    onData: (data: T?) -> Unit,
    onFailure: ((result: ApiResponse<T?>) -> Unit)? = null,
    onNoData: (() -> Unit)? = null
) {
    AppMethodBeat.i(19950);
    // Only one observer is ever attached. If the LiveData is null or already has any observer, the
    // call does nothing, so calling it again does not stack callbacks.
    if (this != null && !hasObservers()) {
        observe(owner, object : ResultObserver<T?>() {
            override fun onData(data: T?) {
                onData(data)
            }

            override fun onNoData() {
                onNoData?.invoke()
            }

            override fun onFailure(result: ApiResponse<T?>) {
                super.onFailure(result)
                onFailure?.invoke(result)
            }
        })
    }
    AppMethodBeat.o(19950);
}


@CheckResult
@JvmOverloads
fun <T, VM : BaseViewModel> Flowable<ResponseResult<T?>>.subscribeResult(
    viewModel: VM,
    tag: String? = null,
    sync: Boolean = false
): LiveData<ApiResponse<T?>> {
    AppMethodBeat.i(19946);
    // A null or empty tag gives a LiveData no one else shares. A non-empty tag reuses the view
    // model's entry, so two requests tagged "x" write into the same LiveData.
    val result = if (TextUtils.isEmpty(tag)) {
        newLiveData<ApiResponse<T?>>()
    } else {
        viewModel.getOrCreateLiveData<ApiResponse<T?>>(tag!!)!!
    }

    subscribeWith(result, sync).also(viewModel::addListener)
    AppMethodBeat.o(19946);
    return result
}


@CheckResult
@JvmOverloads
fun <T> Flowable<ResponseResult<T?>>.subscribeWith(
    liveData: MutableLiveData<ApiResponse<T?>>,
    sync: Boolean = false
): Disposable {
    AppMethodBeat.i(19943);
    val observer = object : ResultSubscriber<T>(sync) {
        override fun onFailure(data: ResponseResult<T>?) {
            super.onFailure(data)
            liveData.value = ApiResponse(data?.code, data?.msg, data?.data, data?.ext)
        }

        override fun onSuccess(model: T) {
            super.onSuccess(model)
            liveData.value = ApiResponse(model)
        }

        override fun onError(e: Throwable) {
            super.onError(e)
            // A thrown error becomes an ApiResponse built from an empty string and the exception
            // message, so observers get a value instead of an exception.
            liveData.value = ApiResponse("", e.message)
        }
    }
    subscribeWith(observer)
    AppMethodBeat.o(19943);
    return observer
}

fun <T> newLiveData(): MutableLiveData<T> {
    AppMethodBeat.i(19939);
    val liveData = MutableLiveData<T>()
    AppMethodBeat.o(19939);
    return liveData
}
