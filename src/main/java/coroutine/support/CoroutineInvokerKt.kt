/*
 * Runs suspend lambdas right away on the current thread and hands a value or exception that comes
 * back at once to the completion. Each helper calls the lambda as a plain function with its
 * Continuation as the last argument. A COROUTINE_SUSPENDED return means the lambda will resume the
 * completion itself later, so nothing more is done. Only the two Safely variants bracket the call
 * with v_2.c and v_2.a on the completion's context. startAndAwait instead runs the block with the
 * coroutine p_2 as its continuation, then returns the result or throws the failure to the caller.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package coroutine.support

import coroutines.lockfree.p_2
import coroutines.lockfree.q_2
import coroutines.lockfree.v_2
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.CoroutineStackFrame
import kotlin.coroutines.jvm.internal.probeCoroutineCreated
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import xu.i0_2
import xu.t_2
import xu.u1_2

internal fun <T> (suspend () -> T).invokeSafely(completion: Continuation<T>) {
    // Debug probes may swap in a wrapper here, so both the call and every resume go through
    // wrappedCompletion, not completion.
    val wrappedCompletion = probeCoroutineCreated(completion)
    val result = try {
        val context = completion.context
        // context state is set before the call and restored after it
        val oldValue = v_2.c(context, null)
        try {
            (this as Function1<Continuation<T>, Any?>).invoke(wrappedCompletion)
        } finally {
            // Being in finally, the restore also runs when the lambda throws, before the catch
            // below resumes the completion.
            v_2.a(context, oldValue)
        }
    } catch (e: Throwable) {
        wrappedCompletion.resumeWithException(e)
        // Returning here keeps a failed call from also reaching the resume below, since a
        // continuation may be resumed only once.
        return
    }
    if (result != COROUTINE_SUSPENDED) wrappedCompletion.resume(result as T)
}

internal fun <R, T> (suspend R.() -> T).invokeWithReceiverSafely(
    r: R,
    completion: Continuation<T>
) {
    val wrappedCompletion = probeCoroutineCreated(completion)
    val result = try {
        val context = completion.context
        // context state is set before the call and restored after it
        val oldValue = v_2.c(context, null)
        try {
            (this as Function2<R, Continuation<T>, Any?>).invoke(r, wrappedCompletion)
        } finally {
            v_2.a(context, oldValue)
        }
    } catch (e: Throwable) {
        wrappedCompletion.resumeWithException(e)
        return
    }
    if (result != COROUTINE_SUSPENDED) wrappedCompletion.resume(result as T)
}

internal fun <R, T> (suspend R.() -> T).invokeWithReceiver(r: R, completion: Continuation<T>) {
    val wrappedCompletion = probeCoroutineCreated(completion)
    val result = try {
        (this as Function2<R, Continuation<T>, Any?>).invoke(r, wrappedCompletion)
    } catch (e: Throwable) {
        wrappedCompletion.resumeWithException(e)
        return
    }
    if (result != COROUTINE_SUSPENDED) wrappedCompletion.resume(result as T)
}

internal fun <T, R> startAndAwait(coroutine: p_2<T>, receiver: R, block: suspend R.() -> T): Any? {
    coroutine.z0()
    val result = try {
        (block as Function2<R, Continuation<T>, Any?>).invoke(receiver, coroutine)
    } catch (e: Throwable) {
        // A thrown exception becomes a t_2 value, so it goes through b0 just like a returned
        // result.
        t_2(e)
    }
    if (result == COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
    // A u1_2.b state becomes suspension, a t_2 state is rethrown, and any other state is unwrapped
    // by u1_2.h.
    return when (val state = coroutine.b0(result)) {
        u1_2.b -> COROUTINE_SUSPENDED
        is t_2 -> {
            val exception = state.a
            val caller = coroutine.e
            throw if (i0_2.d() && caller is CoroutineStackFrame)
                q_2.a(exception, caller) else exception
        }
        else -> u1_2.h(state)
    }
}
