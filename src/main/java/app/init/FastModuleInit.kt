/*
 * Registers seven startup entries with the shared ModuleInitRegistry when an instance is
 * constructed, then replays them through it when the module runs. acceptProcess stores the current
 * process name. runAsyncInit and runInit both pass that name, plus this module's tag as the scene,
 * to runInitFunctions, which picks each entry's asyncInit or init callback respectively. Entries
 * using packageNameFilter run only where the stored process name equals the package name, so
 * acceptProcess must have run before the init calls for those entries to fire.
 */
package app.init

import android.app.Application
import app.hack.ActivityThreadHacker
import app.indicator.AppHolder
import app.init2.AppInitializer
import app.permission.PermissionFloatController
import app.startup.AppStartup
import app.state2.NavigationRegistry
import appinit.InitModule
import com.bx.calmelor.trace.core.AppMethodBeat
import com.velvatra.refresh.layout.SmartRefreshLayout
import permission2.PermissionRequester
import state.EmptyStateView
import state.LoadingStateView
import state.NetErrorStateView

class FastModuleInit : InitModule() {

    override fun tag(): String = tagName

    /**
     * Declared below tag() but still set before the init block, because property initialisers and
     * init blocks run in source order.
     */
    private val tagName = "FastModuleInit"

    /**
     * Stays empty until acceptProcess receives a non-null name; both init passes hand whatever it
     * holds to the per-entry process filters.
     */
    private var processName = ""

    override fun runAsyncInit(application: Application?) {
        AppMethodBeat.i(24413);

        // A null application skips the registry entirely, so nothing runs.
        application?.let {
            ModuleInitRegistry.runInitFunctions(
                scene = tagName,
                isDelay = false,
                application = it,
                processName = processName,
                isAsync = true
            )
        }

        AppMethodBeat.o(24413);
    }

    override fun runInit(application: Application?) {
        AppMethodBeat.i(24415);

        application?.let {
            ModuleInitRegistry.runInitFunctions(
                scene = tagName,
                isDelay = false,
                application = it,
                processName = processName,
                isAsync = false
            )
        }

        AppMethodBeat.o(24415);
    }

    override fun acceptProcess(application: Application?, processName: String?): Boolean {
        processName?.let { this.processName = it }
        // Always accepts here; the per-process choice is made entry by entry through each
        // filterProcess.
        return true
    }

    init {
        AppMethodBeat.i(24418);
        // Entries run in this insertion order. The first four supply only asyncInit, so they fire
        // on the async pass. The last three supply only init, so they fire on the synchronous
        // pass, where the registry also times them.
        ModuleInitRegistry.addInitFunction(
            tag = "Lux",
            asyncInit = {
                AppMethodBeat.i(24145);
                AppHolder.init(it, AppHolder.Options().apply { indicatorType = 1 })
                AppMethodBeat.o(24145);
            }
        ).addInitFunction(
            tag = "YppPermission",
            asyncInit = {
                AppMethodBeat.i(24166);
                PermissionRequester.setPermissionPlugin(PermissionFloatController())
                AppMethodBeat.o(24166);
            }
        ).addInitFunction(
            tag = "SmartRefreshLayoutInit",
            asyncInit = {
                AppMethodBeat.i(24242);
                SmartRefreshLayout.setDefaultRefreshHeaderCreator(RefreshHeaderCreator)
                SmartRefreshLayout.setDefaultRefreshFooterCreator(RefreshFooterCreator)
                AppMethodBeat.o(24242);
            }
        ).addInitFunction(
            tag = "StateLayoutInit",
            filterProcess = ModuleInitRegistry.packageNameFilter,
            asyncInit = {
                AppMethodBeat.i(24297);
                NavigationRegistry.registerClass("LuxLoadingState", LoadingStateView::class.java)
                NavigationRegistry.registerClass("LuxNetErrorState", NetErrorStateView::class.java)
                NavigationRegistry.registerClass("LuxEmptyState", EmptyStateView::class.java)
                AppMethodBeat.o(24297);
            }
        ).addInitFunction(
            tag = "BugKitInit",
            filterProcess = ModuleInitRegistry.packageNameFilter,
            init = {
                AppMethodBeat.i(24323);
                AppInitializer.init(it)
                AppMethodBeat.o(24323);
            }
        ).addInitFunction(
            tag = "YppApplication",
            filterProcess = ModuleInitRegistry.packageNameFilter,
            init = {
                AppMethodBeat.i(24373);
                AppStartup.initAccountService(it)
                AppMethodBeat.o(24373);
            }
        ).addInitFunction(
            tag = "ActivityThreadHacker",
            init = {
                AppMethodBeat.i(24398);
                ActivityThreadHacker.hack()
                AppMethodBeat.o(24398);
            }
        )
        AppMethodBeat.o(24418);
    }

}
