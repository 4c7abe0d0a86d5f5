package coroutine.support

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.intrinsics.intercepted
import kotlinx.coroutines.InternalCoroutinesApi
import xu.p0_2

/**
 * No new coroutine is created; this continuation itself is resumed with Unit.
 */
internal fun Continuation<Unit>.startCoroutineNoArg(completion: Continuation<*>) {
    try {
        p0_2.b(intercepted(), Result.success(Unit))
    } catch (e: Throwable) {
        completion.resumeWith(Result.failure(e))
    }
}


@InternalCoroutinesApi
internal fun <T> (suspend () -> T).startCoroutineCancellable(completion: Continuation<T>) {
    try {
        // The coroutine is created around completion and intercepted, so it starts through the
        // context's interceptor.
        p0_2.b(createCoroutineUnintercepted(completion).intercepted(), Result.success(Unit))
    } catch (e: Throwable) {
        completion.resumeWith(Result.failure(e))
    }
}


internal fun <R, T> (suspend R.() -> T).startCoroutineWithReceiver(
    receiver: R,
    completion: Continuation<T>
) {
    try {
        p0_2.b(createCoroutineUnintercepted(receiver, completion).intercepted(), Result.success(Unit))
    } catch (e: Throwable) {
        completion.resumeWith(Result.failure(e))
    }
}
