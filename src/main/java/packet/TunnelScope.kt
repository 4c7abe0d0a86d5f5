package packet

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.asCoroutineDispatcher
import java.util.concurrent.Executors

/**
 * The scope of the tunnel's request timeouts: one daemon thread, and a failing job does not
 * cancel the others.
 */
object TunnelScope {
    private val executor = Executors.newSingleThreadExecutor { r ->
        Thread(r, "mercury-tunnel").apply { isDaemon = true }
    }

    val scope: CoroutineScope = CoroutineScope(SupervisorJob() + executor.asCoroutineDispatcher())
}
