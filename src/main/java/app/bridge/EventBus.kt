/*
 * Routes bridge events by name to one registered plugin each. A later register call with the same
 * name replaces the earlier plugin. dispatch calls onEvent synchronously on the caller's thread.
 */
package app.bridge

import com.bx.calmelor.trace.core.AppMethodBeat

/**
 * H5 bridge 事件分发器。
 *
 * 负责按事件名路由到具体插件实现。
 */
object EventBus {
    private val plugins = HashMap<String, EventPlugin>()

    /**
     * 按事件名分发事件载荷到对应插件。
     */
    fun dispatch(event: String, payLoad: String) {
        AppMethodBeat.i(8987)
        // An event name with no registered plugin is silently ignored, and the payload is dropped.
        val plugin: EventPlugin? = plugins[event]
        if (plugin != null) {
            plugin.onEvent(payLoad)
        }
        AppMethodBeat.o(8987)
    }

    /**
     * 按事件名注册事件插件。
     */
    fun register(event: String, plugin: EventPlugin) {
        AppMethodBeat.i(8986)
        plugins[event] = plugin
        AppMethodBeat.o(8986)
    }

    interface EventPlugin {
        fun onEvent(payLoad: String)
    }
}
