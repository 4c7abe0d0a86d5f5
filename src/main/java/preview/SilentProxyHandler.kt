/*
 * Provides an invocation handler for dynamic proxies that traces each call and otherwise does
 * nothing with it.
 */
package preview

import com.bx.calmelor.trace.core.AppMethodBeat
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method

object SilentProxyHandler : InvocationHandler {
    override fun invoke(proxy: Any?, method: Method?, args: Array<out Any?>?) {
        AppMethodBeat.i(1162)
        handle(proxy, method, args)
        AppMethodBeat.o(1162)
    }

    /**
     * Discards every argument; no result is produced.
     */
    fun handle(proxy: Any?, method: Method?, args: Array<out Any?>?) {}
}
