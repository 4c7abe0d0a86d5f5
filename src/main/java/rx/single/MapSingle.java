package rx.single;

import et.w_2;
import et.x_2;
import et.y_2;

import kt.o_2;

public final class MapSingle<T, R> extends w_2<R> {

    public final y_2<? extends T> source;

    public final o_2<? super T, ? extends R> mapper;

    public MapSingle(y_2<? extends T> source, o_2<? super T, ? extends R> mapper) {
        this.source = source;
        this.mapper = mapper;
    }

    @Override
    public void h(x_2<? super R> observer) {

        // Each subscription wraps the observer, so one mapper instance serves all subscribers.
        source.a(new MapSingleObserver<T, R>(observer, mapper));
    }

    public static final class MapSingleObserver<T, R> implements x_2<T> {

        public final x_2<? super R> downstream;

        public final o_2<? super T, ? extends R> mapper;

        public MapSingleObserver(x_2<? super R> observer, o_2<? super T, ? extends R> mapper) {
            this.downstream = observer;
            this.mapper = mapper;
        }

        @Override
        public void onSubscribe(ht.b d) {
            downstream.onSubscribe(d);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onSuccess(T value) {
            R v;
            try {
                v = mapper.apply(value);
                // A null result fails this check inside the try, so it reaches downstream as an
                // error, just like a thrown mapper exception.
                mt.b.e(v, "The mapper function returned a null value.");
            } catch (Throwable e) {
                it.a.b(e);
                onError(e);
                // Returning here keeps onSuccess from following the error.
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
