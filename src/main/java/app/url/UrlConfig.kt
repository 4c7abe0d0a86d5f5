/*
 * Chooses the H5 and web base URLs from the debug service flags, reading the flags again on each
 * access.
 */
package app.url

import com.velvatra.debugservice.DebugService

// Base URLs for the test, UAT and production environments
object UrlConfig {
    /**
     * When tracing is on the test URL wins, even if debugging is also on; debugging alone gives
     * UAT, and neither gives production.
     */
    val h5Url: String
        get() = if (DebugService.getInstance().isTraceEnabled) "https://test-h5.app.example" else if (DebugService.getInstance().isDebugging) "https://uat-h5.app.example" else "https://h5.app.example"

    val webUrl: String
        get() = if (DebugService.getInstance().isTraceEnabled) "https://test-web.app.example" else if (DebugService.getInstance().isDebugging) "https://uat-web.app.example" else "https://web.app.example"
}
