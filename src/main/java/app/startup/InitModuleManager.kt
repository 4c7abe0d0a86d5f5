package app.startup

import android.app.Application
import android.os.Handler
import android.os.Looper
import startup.InitModule

/**
 * Runs the registered start-up modules in their order: each module that accepts the current
 * process gets init at once, and lateInit once the main thread is free again. The hooks let a
 * subclass time both steps.
 */
abstract class InitModuleManager {

    private val modules = ArrayList<InitModule>()

    fun register(module: InitModule) {
        modules.add(module)
    }

    open fun initAll(application: Application?) {
        val processName = application?.let { AppStartup.getProcessName(it) }
        val accepted = modules.filter { it.shouldInit(application, processName) }
        for (module in accepted) {
            val tag = module.tag()
            onInitStart(tag)
            module.init(application)
            onInitEnd(tag)
        }
        val handler = Handler(Looper.getMainLooper())
        for (module in accepted) {
            val tag = module.tag()
            onPendingStart(tag)
            handler.post {
                module.lateInit(application)
                onPendingEnd(tag)
            }
        }
    }

    protected open fun onInitStart(tag: String) {
    }

    protected open fun onInitEnd(tag: String) {
    }

    protected open fun onPendingStart(tag: String) {
    }

    protected open fun onPendingEnd(tag: String) {
    }
}
