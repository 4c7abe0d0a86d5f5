package startup

import android.app.Application

/**
 * One start-up module that InitModuleManager runs: [shouldInit] picks the processes it runs in,
 * [init] runs at once in Application.onCreate, [lateInit] runs after the start on the main thread.
 * isMainProcess and onProcessStart are the names that some modules give to the filter and the
 * late step.
 */
abstract class InitModule {

    abstract fun tag(): String

    open fun shouldInit(application: Application?, processName: String?): Boolean = isMainProcess(application, processName)

    open fun isMainProcess(application: Application?, processName: String?): Boolean = true

    open fun init(application: Application?) {
    }

    open fun lateInit(application: Application?) = onProcessStart(application)

    open fun onProcessStart(application: Application?) {
    }
}
