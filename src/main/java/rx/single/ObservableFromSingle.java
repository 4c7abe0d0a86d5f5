package rx.single;

import et.n_2;
import et.u_2;
import et.x_2;
import et.y_2;

import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.internal.observers.DeferredScalarDisposable;

public final class ObservableFromSingle<T> extends n_2<T> {

    public final y_2<? extends T> source;

    public ObservableFromSingle(y_2<? extends T> source) {
        this.source = source;
    }

    @Override
    public void subscribeActual(u_2<? super T> observer) {
        source.a(createObserver(observer));
    }

    public static <T> x_2<T> createObserver(u_2<? super T> observer) {
        return new FromSingleObserver<>(observer);
    }

    /**
     * Turns a single success into one onNext followed by completion, and an error into onError.
     */
    public static final class FromSingleObserver<T> extends DeferredScalarDisposable<T>
        implements x_2<T> {

        private static final long serialVersionUID = 3786543492451018833L;

        public ht.b upstream;

        public FromSingleObserver(u_2<? super T> downstream) {
            super(downstream);
        }

        @Override
        public void dispose() {
            // Marks this side disposed first, then cancels the upstream single.
            super.dispose();
            upstream.dispose();
        }

        @Override
        public void onSubscribe(ht.b d) {
            // Rejects a second onSubscribe while upstream is already set; only the first one is
            // forwarded downstream.
            if (DisposableHelper.validate(upstream, d)) {
                upstream = d;

                downstream.onSubscribe(this);
            }
        }

        @Override
        public void onSuccess(T value) {
            complete(value);
        }

        @Override
        public void onError(Throwable e) {
            error(e);
        }
    }

}
