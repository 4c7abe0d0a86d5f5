package observer;

import io.reactivex.subscribers.DisposableSubscriber;

/**
 * Base of the app's Flowable subscribers: each subclass handles onNext, onError and onComplete.
 */
public abstract class BaseObserver<T> extends DisposableSubscriber<T> {
}
