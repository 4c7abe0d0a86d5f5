package appinit

import android.app.Application

/**
 * A start-up module written with the names acceptProcess, runInit and runAsyncInit; it runs as a
 * [startup.InitModule] with the same steps.
 */
abstract class InitModule : startup.InitModule() {

    abstract fun acceptProcess(application: Application?, processName: String?): Boolean

    abstract fun runInit(application: Application?)

    abstract fun runAsyncInit(application: Application?)

    final override fun shouldInit(application: Application?, processName: String?): Boolean = acceptProcess(application, processName)

    final override fun init(application: Application?) = runInit(application)

    final override fun lateInit(application: Application?) = runAsyncInit(application)
}
