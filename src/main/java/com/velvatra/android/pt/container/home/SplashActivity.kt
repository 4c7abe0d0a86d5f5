/*
 * Launch screen that gates startup on the privacy agreement, starts app services and then routes
 * to either login or the main entry before finishing itself. onCreate sets the theme and layout,
 * then hands checkPrivacyAgreed to AsyncProcessUtils to run later. If the agreement is not yet
 * accepted, a protocol window waits for acceptance. Otherwise, or after acceptance,
 * initAppServices runs, and it always ends in routeToNextPage.
 */
package com.velvatra.android.pt.container.home

import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import app.analytics.AnalyticsHelper
import app.init.ApplicationInitHelper
import app.login.LoginViewModel
import app.permission.DeviceInfoReporter
import app.push2.AsyncProcessUtils
import app.calmelor.CalmelorMonitor
import app.theme2.ResLayout
import app.theme2.ThemeResources
import app.deeplink.DeepLinkHandler
import app.tracker.AutoTrackerHelper
import app.logging.LogUtil
import com.alibaba.android.arouter.launcher.ARouter
import com.bx.calmelor.trace.core.AppMethodBeat
import com.velvatra.accountservice.AccountService
import com.velvatra.android.pt.container.net.NetworkReceiver
import com.velvatra.android.pt.container.widget.ProtocolWarningWindow
import com.velvatra.configservice.ConfigService
import com.velvatra.tracker.annotation.TrackerDataInstrumented

class SplashActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme is set before super.onCreate so that it is in place when the window is
        // created.
        setTheme(ThemeResources.styleResId)
        super.onCreate(savedInstanceState)
        window.setBackgroundDrawable(null)
        setContentView(ResLayout.SPLASH)

        // A launch flagged as brought-to-front reuses an existing task, so the splash closes at
        // once without running startup again.
        if (intent.flags and Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT != 0) {
            finish()
            return
        }

        AsyncProcessUtils.processDelayed(object : Runnable {
            override fun run() {
                checkPrivacyAgreed()
            }
        })
    }

    //默认禁止使用返回键退出
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Returns true for back, which swallows it. For other keys it returns false without
        // calling super.
        return keyCode == KeyEvent.KEYCODE_BACK
    }

    private fun checkPrivacyAgreed() {
        if (!DeepLinkHandler.isAgreementAccepted()) {
            val onAcceptListener = object : View.OnClickListener {
                @TrackerDataInstrumented
                override fun onClick(v: View?) {
                    LogUtil.info("用户同意隐私协议")
                    DeepLinkHandler.markAgreementAccepted()
                    // Only the accept path calls initIfEnabled. When the agreement was already
                    // accepted, initAppServices runs on its own.
                    ApplicationInitHelper.initIfEnabled(application)
                    initAppServices()
                    AutoTrackerHelper.onViewClick(v)
                }
            }

            ProtocolWarningWindow.show(this, onAcceptListener)
        } else {
            initAppServices()
        }
    }

    private fun initAppServices() {
        // 关闭监控功能
        CalmelorMonitor.enabled = false

        val params = AnalyticsHelper.createParams()
        params.addParam("utm_source", "0")
        AnalyticsHelper.trackEvent("PageId-388AA2AH", "ElementId-786232DA", params.params)

        // A device info update check is requested before the network receiver is registered and
        // the next page is routed.
        DeviceInfoReporter.checkUpdate()

        // 注册网络监听
        NetworkReceiver.register(application)
        routeToNextPage()
    }

    private fun routeToNextPage() {
        // 刷新配置
        ConfigService.getInstance().refresh()
        // Not logged in goes to "/login/login". Logged in starts a token refresh and goes to
        // "/main/entry", which is MainActivity's route.
        val isLogin = AccountService.getInstance().isLogin
        val path: String
        if (!isLogin) {
            path = "/login/login"
        } else {
            val viewModel =
                ViewModelProvider(this).get(LoginViewModel::class.java)
            viewModel.refreshToken()
            path = "/main/entry"
        }
        ARouter.getInstance().build(path)
            .greenChannel()
            .withTransition(0, 0)
            .addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
            .navigation()

        // Finishing removes the splash from the back stack once the next page has been requested.
        finish()
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        AppMethodBeat.at(this, hasFocus)
    }
}
