package util;

import java.util.concurrent.Callable;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * Runs work on the io scheduler and hands its result, or its error, to the main thread. The
 * returned Disposable cancels the delivery.
 */
public class BackgroundRunner {

    public static <T> Disposable run(Callable<T> work, Consumer<? super T> onResult, Consumer<? super Throwable> onError) {
        return Single.fromCallable(work)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onResult, onError);
    }
}
