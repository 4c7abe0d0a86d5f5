/*
 * Supplies a reflection proxy handler whose calls are traced and then discarded, so any interface
 * backed by it does nothing.
 */
package preview

import com.bx.calmelor.trace.core.AppMethodBeat
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method

object EmptyProxyHandler : InvocationHandler {
    override fun invoke(proxy: Any?, method: Method?, args: Array<out Any?>?) {
        AppMethodBeat.i(1207)
        handle(proxy, method, args)
        AppMethodBeat.o(1207)
    }

    /**
     * Ignores the proxy, method and arguments entirely.
     */
    fun handle(proxy: Any?, method: Method?, args: Array<out Any?>?) {}
}
