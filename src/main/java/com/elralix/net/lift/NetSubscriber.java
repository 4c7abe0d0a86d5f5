/*
 * Base Rx subscriber for network streams. Subclasses override onSuccess to receive each item. An
 * error that is an ApiException is offered to every registered InterceptorDisposableSubscriber and
 * then printed; completion does nothing.
 */
package com.elralix.net.lift;

import com.bx.calmelor.trace.core.AppMethodBeat;
import com.elralix.net.exception.ApiException;
import com.elralix.net.interceptor.InterceptorDisposableSubscriber;
import com.elralix.net.interceptor.YppRetrofitInterceptorsStaticHolder;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.subscribers.DisposableSubscriber;

public class NetSubscriber<T> extends DisposableSubscriber<T> {

    @Override
    public void onStart() {
        AppMethodBeat.i(1278);
        super.onStart();
        AppMethodBeat.o(1278);
    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onError(Throwable e) {
        AppMethodBeat.i(1280);
        if (e instanceof ApiException) {
            // Each interceptor gets the code, payload, message, extra map and this subscriber.
            // Return values are ignored, so every registered interceptor runs. Errors that are not
            // ApiException are only printed.
            for (InterceptorDisposableSubscriber subscriber :
                    YppRetrofitInterceptorsStaticHolder.mInterceptorDisposableSubscribers) {
                ApiException exception = (ApiException) e;
                subscriber.onInterceptor(exception.getCode(), exception.getObject(), e.getMessage(), exception.ext, this);
            }
        }
        e.printStackTrace();
        AppMethodBeat.o(1280);
    }

    @Override
    public void onNext(T t) {
        AppMethodBeat.i(1279);
        // Exceptions thrown by onSuccess go to RxJavaPlugins.onError instead of reaching the stream.
        try {
            onSuccess(t);
        } catch (Exception e) {
            RxJavaPlugins.onError(e);
        }
        AppMethodBeat.o(1279);
    }

    /**
     * Default does nothing; subclasses override to handle each emitted item.
     */
    public void onSuccess(T t) {
    }

}
