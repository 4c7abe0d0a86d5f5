/*
 * Receives bridge events from H5 pages and applies native UI changes to the hosting activity:
 * title bar and status bar styling, toasts, swipe-back, pull-to-refresh and screen orientation.
 * onPrepare registers the action names, and handleEvent dispatches on the event's action string,
 * reading its arguments from h5Event.params. The refreshLayout field is the only state kept across
 * calls: the enable-pull-to-refresh action looks it up and installs a listener, and the
 * refresh-complete action later uses it. A pull gesture sends a "pullToRefresh" web event back to
 * the page through the bridge context.
 */
package com.velvatra.android.h5container.plugin.ui

import android.content.Context
import android.content.pm.ActivityInfo
import android.view.View
import com.velvatra.android.h5container.H5Activity
import com.velvatra.android.h5container.core.H5Event
import com.velvatra.android.h5container.web.ResponseData
import com.velvatra.refresh.layout.SmartRefreshLayout
import app.webview.H5Container
import app.webview2.TagCollector
import app.h5bridge.H5BridgeBase
import app.event.TitleBarHelper
import app.toast.ToastUtils2
import h5.factory.AlriLix
import refresh.RefreshLayout
import statusbar.StatusBarUtil
import refreshlistener.OnRefreshListener
import res.Ids

class UiPlugin : AlriLix() {

    /**
     * Stays null until ui_enablePullToRefresh has run, so ui_refreshComplete does nothing before
     * then.
     */
    private var refreshLayout: SmartRefreshLayout? = null

    override fun handleEvent(h5BridgeContext: H5BridgeBase, h5Event: H5Event) {
        // Actions without a branch do nothing, and only ui_disableSwipeBack sends a response
        // through h5BridgeContext.
        when (h5Event.action) {
            // 设置标题栏显示
            ACTION_UI_SETNAVTYPE -> {
                // navBarType and statusBarType are read independently, so one event can change
                // both; a missing or unknown value leaves that bar unchanged.
                when (h5Event.params?.getString("navBarType")) {
                    "default" -> h5Context.createTitleBar()?.visibility = View.VISIBLE// 默认显示标题栏
                    "hidden" -> h5Context.createTitleBar()?.visibility = View.GONE// 隐藏标题栏

                }

                // "dark" sets the light-status-bar bit, giving dark text, and "light" clears only
                // that bit with and/inv, keeping the other flags; "hidden" assigns the fullscreen
                // flag alone, replacing every other flag.
                when (h5Event.params?.getString("statusBarType")) {
                    "dark" -> h5Context.activity.window.decorView.systemUiVisibility =
                        h5Context.activity.window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR// 状态栏文字颜色设置为深色
                    "light" -> h5Context.activity.window.decorView.systemUiVisibility =
                        h5Context.activity.window.decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()// 状态栏文字颜色设置为浅色
                    "hidden" -> h5Context.activity.window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_FULLSCREEN// 状态栏隐藏
                }
            }
            ACTION_UI_TOAST -> {
                h5Event.params?.let { params ->
                    val message = params.getString("message")
                    val type = params.getIntValue("type")

                    // an installed handler takes over the toast display
                    val toastHandler = H5Container.getToastHandler()
                    if (toastHandler != null) {
                        toastHandler.showToast(message, type)
                        // Returning here leaves handleEvent, so no ToastUtils2 toast is shown
                        // while a handler is installed.
                        return
                    }


                    // Type 0 shows an icon-font toast, 1 an error toast and 2 a plain toast; any
                    // other type, or a null message, shows nothing.
                    when (type) {
                        0 -> {
                            message?.let {
                                ToastUtils2.showIconFont(it)
                            }
                        }
                        1 -> {
                            message?.let {
                                ToastUtils2.showError(it)
                            }
                        }
                        2 -> {
                            message?.let {
                                ToastUtils2.show(it)
                            }
                        }
                    }
                }
            }
            ACTION_UI_REFRESHCOMLPETE -> {
                refreshLayout?.finishRefresh()
            }
            ACTION_UI_SETNAVBARTYPE ->{
                h5Event.params?.let { params ->
                    val type = params.getString("type")
                    // Nullable, and only used for the "pure" style.
                    val opacity = params.getFloat("opacity")
                    val statusBarType = params.getString("statusBarType")
                    h5Context?.let { context->
                        context.createTitleBar()?.let { titleBar ->
                            if(type == "hide"){
                                TitleBarHelper.applyTitleBarStyle(context,type)
                                titleBar.visibility = View.GONE
                                if (statusBarType == "light") {
                                    StatusBarUtil.setLightStatusBar(context.activity)
                                } else if(statusBarType == "dark"){
                                    StatusBarUtil.setDarkStatusBar(context.activity)
                                }
                            }else{
                                TitleBarHelper.applyTitleBarStyle(context,type)
                                // The alpha is applied only for "pure" with an opacity present;
                                // other styles get no alpha change.
                                if(type == "pure" && opacity != null)
                                TitleBarHelper.applyImmersiveAlpha(context.activity,titleBar,opacity)
                                titleBar.visibility = View.VISIBLE
                            }
                        }
                    }
                }
            }
            ACTION_UI_DISABLESWIPEBACK -> {//禁止右滑返回
                // backDisabled can only be set on an H5Activity; if "disabled" is absent it
                // becomes false, re-enabling swipe-back. Other activities get a -1 response.
                if (h5Context.activity is H5Activity) {
                    (h5Context.activity as H5Activity).backDisabled =
                        h5Event.params?.getBoolean("disabled") ?: false
                    h5BridgeContext.respond(h5Event, ResponseData.EMPTY)
                } else {
                    h5BridgeContext.respond(h5Event, ResponseData(-1, "", null))
                }
            }
            ACTION_UI_ENABLEPULLTOREFRESH -> {
                // A missing "enable" parameter turns refresh off.
                val enabled = h5Event.params?.getBoolean("enable") ?: false
                // The view lookup runs only once; later calls reuse the cached layout.
                if (refreshLayout == null) {
                    refreshLayout = h5Context.createView().findViewById(Ids.h5_refresh_layout)
                }


                // Each call installs a new listener bound to this call's bridge context, replacing
                // the previous one.
                refreshLayout?.setOnRefreshListener(PullToRefreshListener(h5BridgeContext))
                refreshLayout?.setEnableRefresh(enabled)
            }

            ACTION_UI_SETOREINTATION ->{
                // Values other than "portrait" and "landscape" leave the orientation unchanged.
                when (h5Event.params?.getString("orientation")) {
                    "portrait" -> h5Context.activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT// 竖屏
                    "landscape" -> h5Context.activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE// 横屏
                }
            }
        }
    }

    /**
     * Each of the seven actions handled in handleEvent is registered here.
     */
    override fun onPrepare(h5EventFilter: TagCollector) {
        h5EventFilter.addTag(ACTION_UI_ENABLEPULLTOREFRESH)//下拉刷新
        h5EventFilter.addTag(ACTION_UI_REFRESHCOMLPETE)//下拉刷新完成
        h5EventFilter.addTag(ACTION_UI_DISABLESWIPEBACK)//右滑返回
        h5EventFilter.addTag(ACTION_UI_SETNAVBARTYPE)//导航栏样式
        h5EventFilter.addTag(ACTION_UI_TOAST)
        h5EventFilter.addTag(ACTION_UI_SETNAVTYPE)//设置状态栏样式
        h5EventFilter.addTag(ACTION_UI_SETOREINTATION)//设置屏幕方向
    }


    /**
     * Adding ±0.5 before toInt, which truncates toward zero, rounds half away from zero: at
     * density 2.75, 10dp gives 27.5 + 0.5 = 28, and -10dp gives -27.5 - 0.5 = -28.
     */
    fun dp2px(context: Context, dipValue: Float): Int {
        val scale: Float = context.resources.displayMetrics.density
        return (dipValue * scale + if (dipValue > 0) 0.5f else -0.5f).toInt()
    }

    class PullToRefreshListener(private val h5BridgeContext: H5BridgeBase) : OnRefreshListener {
        /**
         * Notifies the page and then calls finishRefresh with 3000 on the layout that triggered
         * it, so the indicator is also finished from the native side, not only by a later
         * ui_refreshComplete.
         */
        override fun onRefresh(refreshLayout: RefreshLayout) {
            h5BridgeContext.fireWebEvent("pullToRefresh", "")
            refreshLayout.finishRefresh(3000)
        }
    }

    companion object {
        /**
         * These strings are the action names matched in handleEvent and registered in onPrepare,
         * so pages must send them exactly as written.
         */
        const val ACTION_UI_REFRESHCOMLPETE = "ui_refreshComplete"
        const val ACTION_UI_ENABLEPULLTOREFRESH = "ui_enablePullToRefresh"
        const val ACTION_UI_SETNAVBARTYPE = "ui_setNavbarType"
        const val ACTION_UI_TOAST = "ui_showToast"
        const val ACTION_UI_SETNAVTYPE = "ui_setNavType"
        const val ACTION_UI_SETOREINTATION = "ui_setOrientation"
        const val ACTION_UI_DISABLESWIPEBACK = "ui_disableSwipeBack"
    }
}
