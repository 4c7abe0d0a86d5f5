/*
 * Keeps an ordered list of named startup callbacks and runs them on demand for a given process.
 * Callers chain addInitFunction to append entries, each with an optional synchronous and
 * asynchronous callback plus a process filter. runInitFunctions later walks the list in insertion
 * order, filters each entry and invokes one of its callbacks. Filter and callback failures are
 * caught, reported and logged, so one bad entry does not stop the ones after it.
 */
package app.init

import android.app.Application
import app.calmelor.CalmelorMonitor
import com.bx.calmelor.trace.core.AppMethodBeat
import logging.Logger2

/**
 * 模块初始化函数注册器
 */
object ModuleInitRegistry {

    private val initFunctions = ArrayList<InitFunctionData>()

    @JvmOverloads
    fun addInitFunction(
        tag: String,
        filterProcess: (Application, String?) -> Boolean = alwaysTrueFilter,
        init: ((Application) -> Unit)? = null,
        asyncInit: ((Application) -> Unit)? = null
    ): ModuleInitRegistry {

        AppMethodBeat.i(24574);
        initFunctions.add(
            InitFunctionData(
                tag = tag,
                isDelay = false,
                init = init,
                asyncInit = asyncInit,
                filterProcess = filterProcess
            )
        )
        AppMethodBeat.o(24574);
        return this
    }

    fun runInitFunctions(scene: String, isDelay: Boolean, application: Application, processName: String?, isAsync: Boolean) {
        AppMethodBeat.i(24579);
        initFunctions.forEach {
            // Every entry is stored with isDelay false, so a call with isDelay true runs nothing.
            if (it.isDelay == isDelay &&
                applyFilter(it.tag, application, processName, it.filterProcess)) {
                //filter
                if (isAsync) {
                    safeInit(tag = it.tag, application = application, init = it.asyncInit)
                } else {
                    // Timing wraps even a null init, so an entry with only asyncInit still records
                    // a near-zero duration; an init taking 12 ms is recorded as 12 under this
                    // scene and tag.
                    val beforeInit = System.currentTimeMillis()
                    safeInit(tag = it.tag, application = application, init = it.init)
                    CalmelorMonitor.recordDuration(scene, it.tag, System.currentTimeMillis() - beforeInit)
                }
            }
        }
        AppMethodBeat.o(24579);
    }

    private fun applyFilter(
        tag: String,
        application: Application,
        processName: String?,
        filter: (Application, String?) -> Boolean
    ): Boolean {
        AppMethodBeat.i(24590);
        // A throwing filter counts as a rejection: it is reported and logged, and the entry is
        // skipped.
        return try {
            val accepted = filter.invoke(application, processName)
            AppMethodBeat.o(24590);
            accepted
        } catch (throwable: Throwable) {
            CalmelorMonitor.reportError("ModuleInit", "FilterFunctionError", "failed filter $tag", throwable.message)
            Logger2.error("ModuleInit", "failed filter $tag", throwable)
            AppMethodBeat.o(24590);
            false
        }
    }

    private fun safeInit(tag: String, application: Application, init: ((Application) -> Unit)?) {
        AppMethodBeat.i(24592);
        try {
            init?.invoke(application)
        } catch (throwable: Throwable) {
            CalmelorMonitor.reportError("ModuleInit", "InitFunctionError", "failed init $tag", throwable.message)
            Logger2.error("ModuleInit", "failed init $tag", throwable)
        }
        AppMethodBeat.o(24592);
    }

    val alwaysTrueFilter: (Application, String?) -> Boolean = { _, _ ->
        true
    }

    /**
     * packageName is compared to processName, so a null process name never matches.
     */
    private val processNameMatcher: (Application, String?) -> Boolean = { application, processName ->
        application.packageName == processName
    }

    val packageNameFilter: (Application, String?) -> Boolean
        get() = processNameMatcher

    private data class InitFunctionData(
        val tag: String,
        val isDelay: Boolean,
        val init: ((Application) -> Unit)? = null,
        val asyncInit: ((Application) -> Unit)? = null,
        val filterProcess: (Application, String?) -> Boolean = alwaysTrueFilter
    )
}
