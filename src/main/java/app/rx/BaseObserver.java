package app.rx;

/**
 * observer.BaseObserver under the name this package's callers use; a caller that only needs the
 * values overrides onNext alone.
 */
public abstract class BaseObserver<T> extends observer.BaseObserver<T> {

    @Override
    public void onError(Throwable t) {
    }

    @Override
    public void onComplete() {
    }
}
