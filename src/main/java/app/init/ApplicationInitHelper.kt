@file:JvmName("ApplicationInitHelper")

package app.init

import android.app.Application
import app.deeplink.DeepLinkHandler

/**
 * 条件满足时初始化启动模块
 */
fun initIfEnabled(application: Application) {
    // Modules start only after the agreement is accepted; otherwise nothing happens.
    if (DeepLinkHandler.isAgreementAccepted()) {
        StartupMonitor.initAll(application)
    }
}
