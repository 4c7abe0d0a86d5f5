/*
 * Routes an Activity's incoming Intent to an in-app destination through ARouter. launchFromIntent
 * first makes sure the user agreement is accepted. handleIntentData then takes a URI from the
 * intent data or from a push payload, and handleWithPermission waits on a permission request on
 * Android 6.0 and above. handleUri sorts the URI into universal-link, payment-return,
 * deferred-until-login or normal cases. A URI that arrives while logged out is kept in pendingUri
 * and pendingCallback until openPendingUri is called, and most paths finish the given activity
 * once routing has started.
 */
package app.deeplink

import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Handler
import com.alibaba.android.arouter.launcher.ARouter
import app.init.ApplicationInitHelper
import app.notify.PushMessageHandler
import app.prefs.UserPreference
import app.util2.PermissionUtils
import com.velvatra.accountservice.AccountService
import com.velvatra.android.pt.container.home.MainActivity
import com.velvatra.android.pt.container.widget.ProtocolWarningWindow
import db.BackFromAlipayEvent
import org.greenrobot.eventbus.EventBus
import java.net.URLDecoder
import rs.Logger2

class DeepLinkHandler {

    companion object {
        @JvmStatic
        fun openUri(activity: Activity, uri: Uri?, onUriChangeCallback: ((Uri?) -> Unit)?) {
            navigateToMain(activity)

            onUriChangeCallback?.invoke(uri)

            Handler().post {
                try {
                    if (uri == null) return@post
                    val uriStr :String = uri.toString()
                    // A URI whose text contains greenchannel=false is navigated without the
                    // activity as context; every other URI passes the activity.
                    if(uriStr.contains("greenchannel=false")){
                        ARouter.getInstance().build(uri).navigation()
                    }else{
                        ARouter.getInstance().build(uri).navigation(activity)
                    }
                } catch (e: Throwable) {
                    Logger2.e("InitAppUtil", e.toString())
                } finally {
                    activity.finish()
                }
            }
        }

        @JvmStatic
        fun openPendingUri() {
            val uri = pendingUri
            if (uri != null) {
                pendingCallback?.invoke(uri)
                Handler().post {
                    try {
                        ARouter.getInstance().build(uri).navigation()
                    } catch (e: Throwable) {
                        Logger2.e("InitAppUtil", e.toString())
                    }
                }

                pendingUri = null
                pendingCallback = null
            }
        }

        @JvmStatic
        @JvmOverloads
        fun launchFromIntent(
            activity: Activity?,
            intent: Intent?,
            callback: ((Uri?) -> Unit)? = null
        ) {
            // A null activity ends the call with nothing done.
            activity ?: return
            // Until the flag is set, intent handling waits on the warning window's callback, which
            // sets the flag and runs the app initialisation before handling the intent.
            if (!isAgreementAccepted()) {
                ProtocolWarningWindow.show(activity) { v ->
                    markAgreementAccepted()
                    ApplicationInitHelper.initIfEnabled(activity.application)
                    handleIntentData(activity, intent, callback)
                }
            } else {
                handleIntentData(activity, intent, callback)
            }
        }

        /**
         * These hold a single deferred URI and its callback; each store overwrites the earlier
         * pair.
         */
        private var pendingUri: Uri? = null
        private var pendingCallback: ((Uri?) -> Unit)? = null

        @JvmStatic
        fun isAgreementAccepted(): Boolean {
            // The default is false, so a fresh install counts as not accepted.
            return UserPreference.getInstance().get("is_agreement_accept", false) as Boolean
        }

        @JvmStatic
        fun markAgreementAccepted() {
            UserPreference.getInstance().put("is_agreement_accept", true)
        }

        private fun handleUri(
            activity: Activity,
            uri: Uri?,
            onUriChangeCallback: ((Uri?) -> Unit)?
        ) {
            if(isUniversalLink(uri?.scheme,uri?.host)){
                navigateToMain(activity)
                var webUrl = uri?.getQueryParameter("web_url")
                if (!webUrl.isNullOrEmpty()) {
                    webUrl = URLDecoder.decode(webUrl, "utf-8")
                    val webScheme = Uri.parse(webUrl).scheme
                    try {
                        if (webScheme == "http" || webScheme == "https") ARouter.getInstance()
                            .build(webUrl)
                            .navigation(activity)
                    } catch (e: Exception) {
                        Logger2.e("InitAppUtil", e.toString())
                    }
                }
                activity.finish()
                return
            }
            // The next three checks match substrings anywhere in the URI text and run in order, so
            // a URI matching an earlier check never reaches a later one.
            if (uri != null && uri.toString().contains("ZhimaCertResult")) {
                ARouter.getInstance().build(uri).navigation(activity)
                activity.finish()
                return
            }
            if(uri!= null && uri.toString().contains("/aliface/")){
                activity.finish()
                return
            }
            if(uri!= null && uri.toString().contains("backfromalipay")){
                //支付宝跳转回来的errCode
                var errCode = uri.getQueryParameter("errCode")
                var errStr = uri.getQueryParameter("errStr")

                var event = BackFromAlipayEvent()
                if(!"0000".equals(errCode)){
                    "2001".equals(errCode)
                }
                // Listeners on the default EventBus receive the return event before the main
                // screen is brought up and this activity closes.
                EventBus.getDefault().post(event)
                navigateToMain(activity)
                activity.finish()
                return
            }
            // When logged out, the URI is kept for openPendingUri, the account service is
            // released, and the activity closes without navigating.
            if (!AccountService.getInstance().isLogin) {
                storePendingUri(uri, onUriChangeCallback)
                AccountService.getInstance().release()
                activity.finish()
                return
            }

            openUri(activity, uri, onUriChangeCallback)
        }
        private fun storePendingUri(uri: Uri?, callback: ((Uri?) -> Unit)?) {
            pendingUri = uri
            pendingCallback = callback
        }
        private fun isMainActivityRunning(activity: Activity): Boolean {
            var running = false
            try {
                val activityManager =
                    activity.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
                // Only the first 10 tasks returned are scanned, and the result is true if any
                // task's base activity is MainActivity. Any exception leaves it false, so
                // navigateToMain then opens the main entry.
                val tasksInfo = activityManager.getRunningTasks(10)
                if (tasksInfo != null && tasksInfo.size > 0) {
                    for (i in tasksInfo.indices) {
                        running = MainActivity::class.java.name == tasksInfo[i].baseActivity?.className
                        if (running) {
                            break
                        }
                    }
                }
            } catch (e: Throwable) {
            }
            return running
        }

        private fun handleIntentData(
            activity: Activity,
            intent: Intent?,
            callback: ((Uri?) -> Unit)?
        ) {
            var uri: Uri? = intent?.data
            // The push URI is used only when the intent carries no data, and the push intent is
            // also passed on to handlePushIntent.
            if (uri == null && PushMessageHandler.isPushIntent(intent)) {
                uri = PushMessageHandler.getUrlSchemeUri(intent)
                PushMessageHandler.handlePushIntent(intent)
            }

            // A universal link with a usable scheme parameter is replaced by that inner URI.
            // Otherwise the original URI goes on unchanged, even when it is null.
            val schemeUri = parseSchemeUri(uri)
            if (schemeUri != null) {
                handleWithPermission(activity, schemeUri, callback)
            } else {
                Logger2.info("InitAppUtil", "uri:$uri")
                val pushURI = uri
                handleWithPermission(activity, pushURI, callback)
            }
        }

        private fun handleWithPermission(
            activity: Activity,
            uri: Uri?,
            callback: ((Uri?) -> Unit)?
        ) {
            // 6.0+ 检查权限
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {  // 6.0以下直接跳转
                handleUri(activity, uri, callback)
            } else {    // 6.0以上动态权限申请
                PermissionUtils.requestPermission(activity) {
                    handleUri(activity, uri, callback)
                }
            }
        }

        private fun parseSchemeUri(uri: Uri?): Uri? {
            if(isUniversalLink(uri?.scheme,uri?.host)){
                var scheme = uri?.getQueryParameter("scheme")
                if (!scheme.isNullOrEmpty()) {
                    scheme = URLDecoder.decode(scheme, "utf-8")
                    if (scheme.isNotEmpty() && scheme.startsWith("penta")) {
                        return Uri.parse(scheme)
                    }
                }
            }
            return null
        }
        private fun isUniversalLink(scheme: String?, host: String?): Boolean {
            // The host must match exactly, and only http or https schemes count.
            return host == "ulink.sample.example"&&(scheme == "http"||scheme =="https")
        }
        private fun navigateToMain(activity: Activity) {
            try {
                if (!isMainActivityRunning(activity)) {
                    // greenChannel skips ARouter's interceptors for this route; any failure is
                    // only logged, so the caller carries on.
                    ARouter.getInstance().build("/main/entry").greenChannel().navigation(activity)
                }
            } catch (e: Throwable) {
                Logger2.e("InitAppUtil", e.toString())
            }
        }
    }

}
