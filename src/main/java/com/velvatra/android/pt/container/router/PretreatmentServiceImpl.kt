/*
 * ARouter pretreatment hook that runs before navigation. It first sets parameters to empty strings
 * where a bundle extra is null or a URI query value is empty, but only for keys the target route
 * types as String. Two paths are then intercepted. The external weapp path launches a mini program
 * from path and username. The system settings path posts a notification-settings check to the main
 * thread. Both return false so ARouter stops there; every other path returns true. Each method
 * pairs AppMethodBeat.i with AppMethodBeat.o on every exit, so any new early return needs its own
 * o call.
 */
package com.velvatra.android.pt.container.router

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import com.alibaba.android.arouter.core.RouterUtils
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.facade.enums.TypeKind
import com.alibaba.android.arouter.facade.service.PretreatmentService
import com.alibaba.android.arouter.utils.TextUtils
import com.bx.calmelor.trace.core.AppMethodBeat
import app.analytics.SettingsJumpUtils
import lifecycle.AppLifecycleManager
import miniprogram.MiniProgramLauncher
import log.Logger2

@Route(path = "/bixin/pretreatment")
class PretreatmentServiceImpl : PretreatmentService {

    /**
     * Created on first use and bound to the main looper, so the settings work runs on the UI
     * thread whichever thread called onPretreatment.
     */
    val mainHandler: Handler by lazy { Handler(Looper.getMainLooper()) }

    companion object {
        @JvmStatic
        fun runOpenSystemSetting(impl: PretreatmentServiceImpl) {
            AppMethodBeat.i(25010);
            impl.openSystemSettingPage()
            AppMethodBeat.o(25010);
        }
    }

    override fun init(context: Context?) {
    }

    override fun onPretreatment(context: Context?, postcard: Postcard?): Boolean {
        AppMethodBeat.i(24992);
        val currentPath = postcard?.path
        // 将值为 null 或空的 String 参数填充为空字符串
        postcard?.let { pc ->
            pc.extras?.let { bundle ->
                bundle.keySet()?.let { keys ->
                    for (key in keys) {
                        // Keys come from keySet, so this matches only keys stored with a null
                        // value, not absent ones.
                        if (bundle.get(key) == null) {
                            putEmptyStringParam(pc, key)
                        }
                    }
                }
            }
            // Empty or null query values get the same treatment; for example, ?name= makes name an
            // empty string if the route declares it as String.
            pc.uri?.let { uri ->
                TextUtils.splitQueryParameters(uri)?.let { queryParams ->
                    for ((key, value) in queryParams) {
                        if (TextUtils.isEmpty(value)) {
                            putEmptyStringParam(pc, key)
                        }
                    }
                }
            }
        }
        if (currentPath != null) {
            when (currentPath) {
                "/external/weapp" -> {
                    handleExternalWeapp(postcard)
                    AppMethodBeat.o(24992);
                    // The launch is handled here, so false tells ARouter not to continue to a
                    // target.
                    return false
                }
                "/system/systemSetting" -> {
                    // The check is only posted, so onPretreatment returns before it runs.
                    mainHandler.post {
                        AppMethodBeat.i(24986);
                        runOpenSystemSetting(this)
                        AppMethodBeat.o(24986);
                    }
                    AppMethodBeat.o(24992);
                    return false
                }
            }
        }
        AppMethodBeat.o(24992);
        return true
    }

    fun openSystemSettingPage() {
        AppMethodBeat.i(24996);
        // If notifications are already enabled, nothing is opened.
        if (SettingsJumpUtils.isNotificationEnabled()) {
            AppMethodBeat.o(24996);
            return
        }
        val activity: Activity? = AppLifecycleManager.getInstance().getCurrentActivity()
        // Skipped when there is no current activity or it is finishing.
        activity?.takeIf { !it.isFinishing }?.let { SettingsJumpUtils.openNotificationSettings(it) }
        AppMethodBeat.o(24996);
    }

    fun handleExternalWeapp(postcard: Postcard?) {
        AppMethodBeat.i(24999);
        if (postcard != null) {
            // Extras take precedence; a missing extra yields "" via the default, which then falls
            // back to the URI query parameter.
            var path: String? = postcard.extras?.getString("path", "")
            var username: String? = postcard.extras?.getString("username", "")
            if (path.isNullOrEmpty()) {
                path = postcard.uri?.getQueryParameter("path")
            }
            if (username.isNullOrEmpty()) {
                username = postcard.uri?.getQueryParameter("username")
            }
            // Both values are required; if either is missing, the mini program is not launched.
            if (path.isNullOrEmpty() || username.isNullOrEmpty()) {
                AppMethodBeat.o(24999);
                return
            }
            MiniProgramLauncher.launchMiniProgram(username, path)
        }
        AppMethodBeat.o(24999);
    }

    fun putEmptyStringParam(postcard: Postcard, key: String?) {
        AppMethodBeat.i(24994);
        if (key == null) {
            AppMethodBeat.o(24994);
            return
        }
        // map[key] is null for keys the route does not declare, which never equals the STRING
        // ordinal, so those keys are left untouched.
        val map: Map<String, Int>? = RouterUtils.getParamsType(postcard.path)
        if (map != null) {
            Logger2.log(
                "PretreatmentServiceImpl",
                "putEmptyString path=${postcard.path} key=$key ordinal=${map[key]}"
            )
            // Non-String parameters such as an Int stay null rather than getting a value that
            // could not be parsed as their type.
            if (TypeKind.STRING.ordinal == map[key]) {
                postcard.withString(key, "")
            }
        }
        AppMethodBeat.o(24994);
    }

}
