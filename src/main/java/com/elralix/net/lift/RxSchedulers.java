/*
 * Holds one shared transformer that moves upstream subscription onto the io scheduler and delivery
 * onto the Android main thread.
 */
package com.elralix.net.lift;

import com.bx.calmelor.trace.core.AppMethodBeat;

import io.reactivex.Flowable;
import io.reactivex.FlowableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class RxSchedulers {
    public static final FlowableTransformer<?, ?> ioToMainTransformer;

    static {
        AppMethodBeat.i(1287);
        // Subscribe on the io scheduler, observe on the main thread.
        ioToMainTransformer = source -> {
            AppMethodBeat.i(1285);
            Flowable result = source.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            AppMethodBeat.o(1285);
            return result;
        };
        AppMethodBeat.o(1287);
    }

    public static <T> FlowableTransformer<T, T> ioToMain() {
        // The unchecked cast works for any T because the lambda only adds scheduler operators and
        // never touches the items.
        return (FlowableTransformer<T, T>) ioToMainTransformer;
    }
}
