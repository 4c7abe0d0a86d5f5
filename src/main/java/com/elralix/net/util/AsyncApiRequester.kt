package com.elralix.net.util

import com.elralix.net.ApiServiceManager

import et.e_2

import gt.a

import app.calmelor.d_2

import java.util.concurrent.Callable

/**
 * The service is looked up on tu.a.b(); results arrive on a.a() when observerMain is true, else on
 * tu.a.b().
 */
object AsyncApiRequester {

    /**
     * 异步请求
     */
    @JvmStatic
    @JvmOverloads
    fun <T, E> asyncRequest(
        b: Class<T>?, observerMain: Boolean = true, requestName: (service: T) -> e_2<E>
    ): e_2<E> =
        e_2.o(Callable { ApiServiceManager.getInstance().obtainService(b) as T }).L(tu.a.b())
            .w {
                // A null service is logged and looked up once more; a second null is logged too
                // and still passed to requestName.
                it ?: d_2.y(
                    d_2.n,
                    "AsyncApiRequester",
                    "ObtainService",
                    "couldn't obtain service, get null point",
                    null, null, 24, null
                ).let {
                    ApiServiceManager.getInstance().obtainService(b).apply {
                        if (this == null) {
                            d_2.y(
                                d_2.n,
                                "AsyncApiRequester",
                                "DoubleCheckError",
                                "couldn't obtain service by double check, get null point",
                                null, null, 24, null
                            )
                        }
                    }
                }
            }.m { requestName(it as T) }
            .x(if (observerMain) a.a() else tu.a.b())
}
