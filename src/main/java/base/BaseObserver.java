package base;

/**
 * observer.BaseObserver under the name this package's callers use.
 */
public abstract class BaseObserver<T> extends observer.BaseObserver<T> {
}
