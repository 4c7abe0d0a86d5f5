/*
 * Starts all StartupMonitor modules, but only once DeepLinkHandler reports the agreement as
 * accepted.
 */
package app.init

import android.app.Application
import app.deeplink.DeepLinkHandler

object ApplicationInitHelper {
/**
 * 条件满足时初始化启动模块
 */
@JvmStatic
fun initIfEnabled(application: Application) {
    if (DeepLinkHandler.isAgreementAccepted()) {
        StartupMonitor.initAll(application)
    }
}
}
