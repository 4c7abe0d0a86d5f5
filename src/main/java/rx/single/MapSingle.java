/*
 * Passes a source Single's success value through mapper before sending it downstream.
 * MapSingleObserver forwards onSubscribe and errors unchanged and applies mapper only in
 * onSuccess.
 */
package rx.single;

import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.SingleSource;

import io.reactivex.functions.Function;

public final class MapSingle<T, R> extends Single<R> {

    public final SingleSource<? extends T> source;

    public final Function<? super T, ? extends R> mapper;

    public MapSingle(SingleSource<? extends T> source, Function<? super T, ? extends R> mapper) {
        this.source = source;
        this.mapper = mapper;
    }

    @Override
    public void subscribeActual(SingleObserver<? super R> observer) {

        source.subscribe(new MapSingleObserver<T, R>(observer, mapper));
    }

    public static final class MapSingleObserver<T, R> implements SingleObserver<T> {

        public final SingleObserver<? super R> downstream;

        public final Function<? super T, ? extends R> mapper;

        public MapSingleObserver(SingleObserver<? super R> observer, Function<? super T, ? extends R> mapper) {
            this.downstream = observer;
            this.mapper = mapper;
        }

        @Override
        public void onSubscribe(io.reactivex.disposables.Disposable d) {
            downstream.onSubscribe(d);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onSuccess(T value) {
            R v;
            // A mapper that throws, or that returns null, turns the success into onError.
            // throwIfFatal rethrows errors RxJava treats as fatal instead of delivering them. The
            // return skips onSuccess so downstream sees exactly one terminal signal.
            try {
                v = mapper.apply(value);
                io.reactivex.internal.functions.ObjectHelper.requireNonNull(v, "The mapper function returned a null value.");
            } catch (Throwable e) {
                io.reactivex.exceptions.Exceptions.throwIfFatal(e);
                onError(e);
                return;
            }
            downstream.onSuccess(v);
        }

        @Override
        public void onError(Throwable e) {
            downstream.onError(e);
        }
    }

}
