package chat.viewmodel

import android.text.TextUtils
import androidx.annotation.CheckResult
import androidx.lifecycle.LiveData
import app.api.ApiResponse
import com.elralix.net.bean.ResponseResult
import com.elralix.net.lift.ResultSubscriber
import et.e_2
import j1.j_2
import j1.o_2

fun <T> createMutableLiveData(): o_2<T> = o_2()

@JvmOverloads
fun <T> observeResult(
        data: LiveData<ApiResponse<T>>?,
        owner: j_2,
        onData: (T?) -> Unit,
        onErrorAction: ((result: ApiResponse<T>) -> Unit)? = null,
        onEmptyAction: (() -> Unit)? = null) {
    // Nothing is observed for a null source or when data.g() is true.
    if (data == null || data.g()) {
        return
    }
    data.h(owner, object : ResultObserver<T>() {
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
fun <T, VM : LiveDataStore> e_2<ResponseResult<T>>.subscribeResult(
        viewModel: VM, tag: String?, autoCheck: Boolean
): LiveData<ApiResponse<T>> {
    // An empty tag gives a fresh, unshared LiveData. A non-empty tag reuses the store's entry, so
    // repeated calls feed the same LiveData. The !! holds because the store returns non-null for
    // non-empty tags.
    val liveData = if (TextUtils.isEmpty(tag)) createMutableLiveData<ApiResponse<T>>() else viewModel.getOrCreateLiveData<ApiResponse<T>>(tag!!)!!
    // Registering with the view model ties the subscription to its listeners.
    viewModel.addListener(subscribeWithLiveData(liveData, autoCheck))
    return liveData
}

@CheckResult
@JvmOverloads
fun <T> e_2<ResponseResult<T>>.subscribeWithLiveData(
        liveData: o_2<ApiResponse<T>>,
        autoCheck: Boolean = true
): ht.b =
        this.N(object : ResultSubscriber<T>(autoCheck) {
            override fun onSuccess(model: T) {
                super.onSuccess(model)
                liveData.o(ApiResponse(model))
            }

            override fun onFailure(t: ResponseResult<T>?) {
                super.onFailure(t)
                // Failures keep the server's code, message, data and ext for onError handlers.
                liveData.o(ApiResponse<T>(code = t?.code,message = t?.msg,result = t?.data,ext = t?.ext))
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                // Thrown errors carry only an empty code and the exception message.
                liveData.o(ApiResponse<T>(code = "", message = e.message))
            }

        })
