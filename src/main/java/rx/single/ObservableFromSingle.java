/*
 * Turns a Single into an Observable that emits its one value and then completes, or emits its
 * error. FromSingleObserver subscribes to the source and hands itself to the downstream as the
 * disposable. It delivers the result through DeferredScalarDisposable's complete and error.
 */
package rx.single;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.SingleObserver;
import io.reactivex.SingleSource;

import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.internal.observers.DeferredScalarDisposable;

public final class ObservableFromSingle<T> extends Observable<T> {

    public final SingleSource<? extends T> source;

    public ObservableFromSingle(SingleSource<? extends T> source) {
        this.source = source;
    }

    @Override
    public void subscribeActual(Observer<? super T> observer) {
        source.subscribe(createObserver(observer));
    }

    public static <T> SingleObserver<T> createObserver(Observer<? super T> observer) {
        return new FromSingleObserver<>(observer);
    }

    public static final class FromSingleObserver<T> extends DeferredScalarDisposable<T>
        implements SingleObserver<T> {

        private static final long serialVersionUID = 3786543492451018833L;

        public io.reactivex.disposables.Disposable upstream;

        public FromSingleObserver(Observer<? super T> downstream) {
            super(downstream);
        }

        @Override
        public void dispose() {
            super.dispose();
            upstream.dispose();
        }

        @Override
        public void onSubscribe(io.reactivex.disposables.Disposable d) {
            // validate rejects a second onSubscribe by disposing the new disposable, so upstream
            // is set only once.
            if (DisposableHelper.validate(upstream, d)) {
                upstream = d;

                downstream.onSubscribe(this);
            }
        }

        @Override
        public void onSuccess(T value) {
            // complete emits the value followed by onComplete, unless the observer was already
            // disposed.
            complete(value);
        }

        @Override
        public void onError(Throwable e) {
            error(e);
        }
    }

}
