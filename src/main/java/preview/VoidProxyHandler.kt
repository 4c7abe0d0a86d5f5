/*
 * Supplies a dynamic-proxy handler that traces each invocation and takes no other action.
 */
package preview

import com.bx.calmelor.trace.core.AppMethodBeat
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method

object VoidProxyHandler : InvocationHandler {
    override fun invoke(proxy: Any?, method: Method?, args: Array<out Any?>?) {
        AppMethodBeat.i(1400)
        handle(proxy, method, args)
        AppMethodBeat.o(1400)
    }

    /**
     * Deliberately empty; all inputs are ignored.
     */
    fun handle(proxy: Any?, method: Method?, args: Array<out Any?>?) {}
}
