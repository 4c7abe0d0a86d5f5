/*
 * Builds a Flowable that obtains an API service on Schedulers.io(), repeats the lookup once if it
 * comes back null, then switches to the request that the caller builds from that service.
 */
package com.elralix.net.util

import com.elralix.net.ApiServiceManager

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import app.calmelor.CalmelorMonitor

import java.util.concurrent.Callable

/**
 * The service is looked up on Schedulers.io(); results arrive on the main thread when observerMain
 * is true, else on Schedulers.io().
 */
object AsyncApiRequester {

    /**
     * 异步请求
     */
    @JvmStatic
    @JvmOverloads
    fun <T, E> asyncRequest(
        serviceClass: Class<T>?, observerMain: Boolean = true, requestName: (service: T) -> Flowable<E>
    ): Flowable<E> =
        Flowable.fromCallable(Callable { listOf(ApiServiceManager.getInstance().obtainService(serviceClass)) }).subscribeOn(Schedulers.io())
            .map {
                // The service travels inside a one-element list because fromCallable and map may
                // not emit null. On a null first lookup an error is logged and the lookup is
                // repeated.
                listOf(it.first() ?: CalmelorMonitor.logError(
                    "AsyncApiRequester",
                    "ObtainService",
                    "couldn't obtain service, get null point"
                ).let {
                    // Whatever this second lookup returns, null included, becomes the list element
                    // that flatMap passes to requestName; a second null is logged as well.
                    ApiServiceManager.getInstance().obtainService(serviceClass).apply {
                        if (this == null) {
                            CalmelorMonitor.logError(
                                "AsyncApiRequester",
                                "DoubleCheckError",
                                "couldn't obtain service by double check, get null point"
                            )
                        }
                    }
                })
            }.flatMap { requestName(it.first() as T) }
            .observeOn(if (observerMain) AndroidSchedulers.mainThread() else Schedulers.io())
}
