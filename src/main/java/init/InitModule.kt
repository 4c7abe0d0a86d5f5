package init

import android.app.Application

/**
 * A start-up module written with the names init and postInit; it runs as a [startup.InitModule],
 * postInit being its late step.
 */
abstract class InitModule : startup.InitModule() {

    open fun postInit(application: Application?) {
    }

    final override fun lateInit(application: Application?) = postInit(application)
}
