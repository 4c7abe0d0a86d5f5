/*
 * Routes each emitted ResponseResult to success or failure callbacks that subclasses override.
 * onNext treats code "8000" as success and passes the data to both onSuccess(model) and
 * onSuccesses(model). Any other code calls onFailure and then hands the result to every subscriber
 * registered in YppRetrofitInterceptorsStaticHolder. A null result ends in onFailure with empty
 * strings. Stream errors go to onError, which shows the disconnected message only when
 * netErrorToast is set and the device is offline, and otherwise toasts by exception type only in
 * production.
 */
package com.elralix.net.lift

import android.net.ParseException
import android.text.TextUtils

import com.google.gson.JsonParseException
import com.elralix.net.ApiServiceManager
import com.elralix.net.bean.ResponseResult
import com.elralix.net.interceptor.YppRetrofitInterceptorsStaticHolder
import com.velvatra.environment.EnvironmentService

import app.util4.NetworkUtils2

import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

import errorlog.ErrorLogger
import io.reactivex.subscribers.DisposableSubscriber
import observer.BaseObserver

/**
 * @description 单独处理整个返回结果ResponseResult
 */
open class ResultSubscriber<T>
/**
 * 默认网络已断开也不显示toast
 */
@JvmOverloads constructor(
    /**
     * 网络已断开时，是否要显示toast
     */
    protected val netErrorToast: Boolean = false
) : BaseObserver<Any?>() {

    /**
     * 是否需要提示网络错误
     *
     * @return true 需要提示网络断开
     */
    fun needNetErrorToast(): Boolean {
        // Both conditions are required: with netErrorToast false this returns false even when
        // offline, so onError falls through to the exception-type branch.
        return netErrorToast && !NetworkUtils2.isNetworkConnected(EnvironmentService.getInstance().context)
    }

    override fun onComplete() {

    }

    override fun onError(e: Throwable) {
        if (needNetErrorToast()) {
            showToast("网络已断开，请检查网络连接")
        } else {
            // Outside production no toast is shown unless the disconnected case above applies.
            if (EnvironmentService.getInstance().isProduction) {
                showExceptionToast(e)
            }
        }
    }

    /**
     * ResultSubscriber 不处理失败的请求
     * 获取session过期，业务错误，请求失败均在此回调
     * 请在子Subscriber重写此方法方法
     *
     * @param code 错误码
     * @param msg  错误详细信息
     */
    open fun onFailure(code: String?, msg: String?) {}

    /**
     * 请求失败回调,请重写onFailure（code,msg)方法
     */
    open fun onFailure(responseResult: ResponseResult<T>?) {
        if (responseResult != null) {
            onFailure(responseResult.code, responseResult.msg)
        } else {
            onFailure("", "")
        }
    }

    /**
     * ResultSubscriber 表示主要处理成功的请求数据
     * 请在子Subscriber重写此方法
     *
     * @param model 渲染数据
     */
    @Deprecated("请重写onSuccesses()方法，5月15号移除此方法")
    open fun onSuccess(model: T) {}

    open fun onSuccesses(model: T?) {

    }

    open fun onSuccess(responseResult: ResponseResult<T>) {

        onSuccess(responseResult.data)
        onSuccesses(responseResult.data)
    }


    /**
     * 按异常类型提示对应的错误信息
     */
    fun showExceptionToast(e: Throwable) {
        // Exception types not matched by this chain show no toast at all.
        if (e is JsonParseException
            || e is org.json.JSONException
            || e is ParseException
        ) {
            showToast(Constants.JSON_PARSER_ERROR)
        } else if (e is UnknownHostException) {
            showToast(Constants.UNKNOWN_HOST_ERROR)
        } else if (e is SocketTimeoutException) {
            showToast(Constants.TIMEOUT_ERROR)
        } else if (e is ConnectException) {
            // A ConnectException while the device is online is reported as a server connection
            // failure; when offline it is reported as no network.
            if (NetworkUtils2.isNetworkConnected(EnvironmentService.getInstance().context)) {
                showToast(Constants.SERVER_CONNECT_FAILED_ERROR)
            } else {
                showToast(Constants.NO_NETWORK_ERROR)
            }

        }
    }

    open fun showToast(msg: String?) {
        ApiServiceManager.getInstance().showToast(msg);
    }

    override fun onNext(o: Any?) {
        // Only the ResponseResult class is checked at runtime; T is erased, so a mismatched data
        // type only shows up where the data is used.
        onNext(o as ResponseResult<T>?)
    }

    open fun onNext(result: ResponseResult<T>?) {
        try {
            if (result != null) {
                if (isSuccess(result.code)) {
                    onSuccess(result)
                } else {
                    onFailure(result)
                    // Interceptors run after onFailure has already been called, each receiving the
                    // same result and this subscriber.
                    for (subscriber in YppRetrofitInterceptorsStaticHolder.mInterceptorDisposableSubscribers) {
                        subscriber.onInterceptor(result as ResponseResult<Any>, this as DisposableSubscriber<ResponseResult<Any>>)
                    }
                }
            } else {
                onFailure(null)
            }
        } catch (e: Exception) {
            // Exceptions from subclass callbacks and interceptors are logged here instead of
            // propagating out of onNext.
            ErrorLogger.log(e)
        }

    }

    companion object {
        const val CODE_SUCCESS_8000 = "8000"

        fun isSuccess(code: String?): Boolean {
            // TextUtils.equals accepts null, so a null code counts as failure; "8000" passes,
            // while "08000" or " 8000" fail.
            return TextUtils.equals(CODE_SUCCESS_8000, code)
        }
    }
}
