/*
 * Looks up ScheduledThreadPoolExecutor.setRemoveOnCancelPolicy once by reflection. When the method
 * is found, it turns that policy on for a given executor and reports whether the call went
 * through.
 */
package coroutines.lockfree

import java.lang.reflect.Method
import java.util.concurrent.Executor
import java.util.concurrent.ScheduledThreadPoolExecutor

private val setRemoveOnCancelPolicyMethod: Method? = try {
    ScheduledThreadPoolExecutor::class.java.getMethod("setRemoveOnCancelPolicy", Boolean::class.javaPrimitiveType)
} catch (throwable: Throwable) {
    null // ignore
}

fun trySetRemoveOnCancelPolicy(executor: Executor): Boolean {
    try {
        // Other executor types, a failed lookup or a failing invoke all fall through to false.
        if (executor is ScheduledThreadPoolExecutor && setRemoveOnCancelPolicyMethod != null) {
            setRemoveOnCancelPolicyMethod.invoke(executor, true)
            return true
        }
    } catch (throwable: Throwable) {
        // ignore
    }
    return false
}
