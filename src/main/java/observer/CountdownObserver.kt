package observer

import io.reactivex.subscribers.DisposableSubscriber

/**
 * A subscriber for countdown ticks that callers can dispose; subclasses handle the ticks in onNext.
 */
open class CountdownObserver<T> : DisposableSubscriber<T>() {
    override fun onNext(value: T) {}

    override fun onError(e: Throwable) {}

    override fun onComplete() {}
}
