/*
 * Serves as the handler for dynamic proxies that ignore every call: invoke runs an empty dispatch
 * and returns Unit.
 */
package app.calmelor

import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method

object NoOpInvocationHandler : InvocationHandler {

    override fun invoke(proxy: Any?, method: Method?, args: Array<out Any>?): Any {
        dispatch(proxy,method,args)
        return Unit
    }

    private fun dispatch(proxy: Any?, method: Method?, args: Array<out Any>?) {
    }

}
