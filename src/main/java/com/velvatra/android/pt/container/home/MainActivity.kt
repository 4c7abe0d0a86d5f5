/*
 * Home screen activity that hosts a routed container fragment, shows scene popups on every resume,
 * reacts to logout events and can show a package-expired dialog that exits the process. onCreate
 * registers the activity with EventBus and AppLifecycleManager, attaches
 * MainActivityLifecycleDelegate for the side work and starts the TimingCalibrator timer. onDestroy
 * undoes the EventBus and listener registrations and clears the calibrator's disposables. The
 * calibrator is set cancelled in onPageShown and un-cancelled at the end of checkDomainOutDate.
 * Back presses send the task to the background instead of finishing the activity.
 */
package com.velvatra.android.pt.container.home

import android.content.DialogInterface
import android.os.Bundle
import android.view.KeyEvent
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.analytics.AnalyticsHelper
import app.login.LoginViewModel
import app.push2.TimingCalibrator
import app.theme2.ResId
import app.theme2.ResLayout
import app.update.UpdatePopup
import logout.LogoutHandler
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.bx.calmelor.CalmelorLifecycle
import com.bx.calmelor.trace.core.AppMethodBeat
import com.velvatra.accountservice.AccountService
import com.velvatra.android.pt.basecontainer.pop.PopScene
import com.velvatra.android.pt.basecontainer.pop.PopState
import com.velvatra.android.pt.commonbiz.base.PtBaseActivity
import com.velvatra.configservice.ConfigService
import com.velvatra.tracker.annotation.IgnorePage
import com.velvatra.tracker.annotation.TrackerDataInstrumented
import popup.PopPageCallback
import popup.PopSceneManager
import org.greenrobot.eventbus.EventBus
import util.ActivityUtils
import lifecycle.AppLifecycleManager
import layout.CommonDialog
import app.event.LogoutEvent
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import logger.Logger
import kotlin.system.exitProcess

@CalmelorLifecycle(pageName = "Home")
@IgnorePage
@Route(path = "/main/entry")
class MainActivity : PtBaseActivity(), AppLifecycleManager.Listener, PopPageCallback {
    /**
     * Set to true once the expiry dialog is dismissed, which stops checkDomainOutDate from showing
     * it again for this activity instance.
     */
    private var domainExpired = false

    /**
     * Assigned in initWidgets; while it is still null, the token refresh in checkDomainOutDate is
     * skipped.
     */
    private var viewModel: LoginViewModel? = null
    override fun getLayoutId() = ResLayout.MAIN
    override fun isStateLayoutEnabled(): Boolean {
        return true
    }

    override fun isStateLayoutForced(): Boolean = false
    /**
     * Lets onResume tell the first resume (cold start) apart from every later one (hot start).
     */
    private var firstEnter = true
    private val TAG = "MainActivity"
    private val startupHelper: TimingCalibrator = TimingCalibrator()
    /**
     * Records an analytics event, refreshes the config and the login token, then reads the
     * "yepDomainOutDate" flag, which defaults to false. The dialog appears only when the flag is
     * true, it has not been dismissed before and the activity is still alive.
     */
    override fun checkDomainOutDate() {
        val params = AnalyticsHelper.createParams()
        params.addParam("utm_source", "0")
        AnalyticsHelper.trackEvent("PageId-388AA2AH", "ElementId-786232DA", params.params)

        // 刷新配置
        ConfigService.getInstance().refresh()
        viewModel?.refreshToken()
        val config = ConfigService.getInstance().getBoolean("yepDomainOutDate", false)

        // 如果过期了，弹一个框提示下载apk
        if (config && !domainExpired && ActivityUtils.isActivityAlive(this)) {
            val builder = CommonDialog.Builder(this)
            builder.setTitle("提示")
            builder.setMessage("安装包已过期，请重新下载安装")
            // The positive button ends the whole process through ExitClickListener.
            builder.setPositiveButton("确定", ExitClickListener())
            builder.setCancelable(false)
            builder.setOnDismissAction(object : Runnable {
                override fun run() {
                    domainExpired = true
                }
            })
            builder.show()
        }
        startupHelper.setCancelled(false)
    }

    /**
     * 所属场景页面
     */
    override fun getPopScene(): PopScene {
        return PopScene.HOME
    }

    override fun onPageShown() {
        startupHelper.setCancelled(true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
        // The delegate observes this activity's lifecycle, so its create, resume, pause and
        // destroy handlers follow this activity.
        lifecycle.addObserver(MainActivityLifecycleDelegate())
        AppLifecycleManager.getInstance().addListener(this)
        // Runs only on a fresh start. After recreation the fragment manager restores the fragment
        // it already holds, and adding it again would give two copies.
        if (savedInstanceState == null) {
            val fragment = ARouter.getInstance()
                .build("/container/home")
                .navigation()
            // navigation() returns an untyped result, so nothing is added when the route is
            // missing or does not give a Fragment.
            if (fragment is Fragment) {
                ActivityUtils.addFragment(supportFragmentManager, fragment, ResId.container)
            }
        }
        UpdatePopup.fetchPopupDialog(this)
        startupHelper.startCalibrationTimer()
    }

    /**
     * Whichever button is pressed, the process exits with status 0.
     */
    internal class ExitClickListener : DialogInterface.OnClickListener {
        @TrackerDataInstrumented
        override fun onClick(dialog: DialogInterface, which: Int) {
            exitProcess(0)
        }
    }

    override fun onDestroy() {
        // The qualifier picks PtBaseActivity's implementation of onDestroy.
        super<PtBaseActivity>.onDestroy()
        EventBus.getDefault().unregister(this)
        AppLifecycleManager.getInstance().removeListener(this)
        startupHelper.clearDisposables()
    }

    /**
     * Back is always consumed, even if moveTaskToBack throws, so the activity is kept rather than
     * finished. Other keys go to the default handling.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            try {
                this@MainActivity.moveTaskToBack(false)
            } catch (e: Exception) {
                Logger.error(TAG, TAG + " " + e.message)
            }
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Delivered on the main thread. The logout handler runs with the event's toast first, then the
     * account service logs out.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLogoutEvent(event: LogoutEvent) {
        LogoutHandler.instance.handleLogout(event.toast)
        AccountService.getInstance().logout()
    }

    override fun onResume() {
        super.onResume()
        // 处理首页弹窗
        if (firstEnter) {
            firstEnter = false
            PopSceneManager.getInstance().show(getPopScene(), PopState.COLD_START)
        } else {
            PopSceneManager.getInstance().show(getPopScene(), PopState.HOT_START)
        }
    }

    override fun initWidgets() {
        super.initWidgets()
        // Scoped to this activity, so the same instance is returned for as long as the activity
        // lives.
        viewModel = ViewModelProvider(this).get(LoginViewModel::class.java)
    }

    override fun onPageLoaded() {}
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Passes each focus change to AppMethodBeat together with this activity.
        AppMethodBeat.at(this, hasFocus)
    }
}
