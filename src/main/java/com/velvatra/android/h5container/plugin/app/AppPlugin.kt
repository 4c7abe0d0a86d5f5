/*
 * Connects actions sent from an H5 page to native Android features: package and app-info lookups,
 * notification state and settings, the screen-on flag, permission checks, clipboard reads, event
 * relay, activity launch, calendar reminders, desktop shortcuts, an AuthTask login and opening a
 * browser. onPrepare registers the action names with the TagCollector, and handleEvent routes each
 * incoming H5Event by its action string. handleEvent first stores the bridge context and event in
 * fields, and the helpers onPermissionGranted, onDenied and checkNotificationSwitch answer through
 * those fields. Callbacks that finish later use respondStatus with captured arguments instead.
 * Most replies are ResponseData with code 0 and a JSON body holding a result value or a status of
 * 1 or -1.
 */
package com.velvatra.android.h5container.plugin.app

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.ClipboardManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.text.TextUtils
import android.view.WindowManager
import io.reactivex.schedulers.Schedulers
import app.h5bridge.H5BridgeBase
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.alipay.sdk.app.AuthTask
import com.velvatra.android.h5container.core.H5Event
import com.velvatra.android.h5container.web.ResponseData
import app.webview.H5Container
import io.reactivex.functions.Consumer
import app.webview2.TagCollector
import io.reactivex.android.schedulers.AndroidSchedulers
import notification.NotificationChecker
import permission2.PermissionRequester
import androidx.core.content.PermissionChecker
import h5.factory.AlriLix
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import reminder.ReminderScheduler
import app.bridge.EventBus
import app.toast.ToastUtils2
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date

/**
 * 应用Plugin
 */
class AppPlugin : AlriLix() {
    /**
     * Each action name appears both as a branch in handleEvent and as a tag in onPrepare, so a new
     * action needs both. ALIPAY_APP is the package name that ACTION_REQUIRE_AUTH_CODE compares the
     * request against.
     */
    companion object {
        const val ACTION_CHECK_NOTIFICATION_SWITCH = "app_checkNotificationSwitch"
        const val ACTION_IS_APP_INSTALLED = "app_isAppInstalled"
        const val ACTION_OPEN_NOTIFICATION_SETTING = "app_openNotificationSetting"
        const val ACTION_KEEP_SCREEN_ON = "app_keepScreenOn"
        const val ACTION_CHECK_AUTH_GRANTED = "app_checkAuthGranted"
        const val ACTION_DISPATCH_EVENT = "app_dispatchEvent"
        const val ACTION_OPEN_APP = "app_openApp"
        const val ACTION_ADD_REMINDER = "app_addReminder"
        const val ACTION_CREATE_DESKTOP_SHORTCUT = "app_createDesktopShortcut"
        const val ACTION_CLIPBOARD_DATA = "app_get_clipboard_data"
        const val APP_GET_APP_INFO = "app_getAppInfo"
        const val ACTION_REQUIRE_AUTH_CODE = "app_requireAuthCode"
        const val ACTION_OPEN_SYSTEM_BROWSER = "app_openSystemBrowser"
        const val ALIPAY_APP = "com.eg.android.AlipayGphone"
    }

    /**
     * Overwritten at the start of every handleEvent call. Any code that reads these fields after a
     * later event has arrived answers through the newer context and event.
     */
    private var h5BridgeContext: H5BridgeBase? = null
    private var h5Event: H5Event? = null

    /**
     * An action that matches no branch is ignored and gets no response. Several branches also
     * reply only on some paths, as noted below.
     */
    override fun handleEvent(bridgeContext: H5BridgeBase, h5Event: H5Event) {
        this.h5BridgeContext = bridgeContext
        this.h5Event = h5Event
        when (h5Event.action) {
            ACTION_CHECK_NOTIFICATION_SWITCH -> {
                checkNotificationSwitch()
            }
            // Accepts two request shapes: a "packages" array answered with installedList, and a
            // single "package" string answered with installed. A request carrying both keys gets
            // two separate responses.
            ACTION_IS_APP_INSTALLED -> {
                val packageArr: JSONArray? = h5Event.params?.getJSONArray("packages")
                if (packageArr != null) {
                    val installedList: JSONArray = JSONArray(packageArr.size)
                    for (i in 0 until packageArr.size) {
                        // A null entry is checked as "". Result i lines up with package i, so
                        // packages ["a","b"] with only "a" present gives [true, false].
                        val appPackage = packageArr.getString(i) ?: ""
                        installedList[i] = isInstalled(h5Context.activity, appPackage)
                    }
                    if (this.h5BridgeContext != null) {
                        val jsonObject: JSONObject = JSONObject()
                        jsonObject["installedList"] = installedList
                        h5BridgeContext?.respond(h5Event, ResponseData(0, "", jsonObject)
                        )
                    }
                }
                val appPackage = h5Event.params?.getString("package")
                if (appPackage != null) {
                    val jsonObject: JSONObject = JSONObject()
                    jsonObject["installed"] = isInstalled(h5Context.activity, appPackage)
                    this.h5BridgeContext?.respond(h5Event, ResponseData(0, "", jsonObject))
                }
            }
            APP_GET_APP_INFO -> {
                val appName: String
                // A labelRes of 0 means the manifest gives no string resource for the label, so
                // the plain nonLocalizedLabel is used instead.
                if (h5Context.activity.applicationInfo.labelRes == 0) {
                    appName = h5Context.activity.applicationInfo.nonLocalizedLabel.toString()
                } else {
                    appName = h5Context.activity.getString(h5Context.activity.applicationInfo.labelRes)
                }
                val jsonObject: JSONObject = JSONObject()
                jsonObject["appName"] = appName
                bridgeContext.respond(h5Event, ResponseData(0, "", jsonObject))
            }
            ACTION_OPEN_NOTIFICATION_SETTING -> {
                openNotificationSetting()
            }
            ACTION_KEEP_SCREEN_ON -> {
                // fastjson's getIntValue reads a missing key as 0, so a request without isOpen
                // clears the flag. Values other than 0 and 1 change nothing. This branch never
                // sends a response.
                val isOpen = h5Event.params?.getIntValue("isOpen")
                if (isOpen == 1) {
                    h5Context.activity.window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                } else if (isOpen == 0) {
                    h5Context.activity.window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                }
            }
            ACTION_CHECK_AUTH_GRANTED -> {
                // Types 1 (audio), 2 (camera) and 4 (notifications) are only checked, never
                // prompted, and reply at once. Types 3 (location) and 5 (storage) go through
                // PermissionRequester and reply from its callback. Any other type gets no reply.
                val authType: Int? = h5Event.params?.getIntValue("type")
                if (authType == 1) {
                    val audioPermission = PermissionChecker.checkSelfPermission(
                        h5Context.activity, Manifest.permission.RECORD_AUDIO
                    )
                    if (audioPermission == PackageManager.PERMISSION_GRANTED) {
                        onPermissionGranted()
                    } else {
                        onDenied()
                    }
                } else if (authType == 2) {
                    val cameraPermission = PermissionChecker.checkSelfPermission(
                        h5Context.activity, Manifest.permission.CAMERA
                    )
                    if (cameraPermission == PackageManager.PERMISSION_GRANTED) {
                        onPermissionGranted()
                    } else {
                        onDenied()
                    }
                } else if (authType == 3) {
                    // Replies through respondStatus with the captured context and event, because
                    // the callback may run after later events have replaced the stored fields.
                    PermissionRequester
                        .requestLocation(h5Context.activity, "h5") { granted ->
                            if (granted) {
                                ToastUtils2.showIconFont("定位权限已开启")
                                respondStatus(bridgeContext, h5Event, 1)
                            } else {
                                respondStatus(bridgeContext, h5Event, -1)
                            }
                        }
                } else if (authType == 4) {
                    val granted = NotificationChecker.from(h5Context.activity).isEnabled
                    if (granted) {
                        onPermissionGranted()
                    } else {
                        onDenied()
                    }
                } else if (authType == 5) {
                    PermissionRequester
                        .requestStorageDefault(h5Context.activity, "h5") { granted ->
                            if (granted) {
                                respondStatus(bridgeContext, h5Event, 1)
                            } else {
                                respondStatus(bridgeContext, h5Event, -1)
                            }
                        }
                }
            }

            ACTION_CLIPBOARD_DATA -> {
                // A reply is sent only when permission is granted and the clip holds at least one
                // item. Denial or an empty clipboard gets no response.
                PermissionRequester.requestClipboard(h5Context?.activity, "h5") { granted ->
                    if (granted) {
                        val clipboardManager =
                            h5Context?.activity?.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
                        clipboardManager?.let {
                            val clipData = it.primaryClip
                            if (clipData != null && clipData.itemCount > 0) {
                                val item = clipData.getItemAt(0)
                                // Only the first clip item is read. An item with no text yields
                                // "".
                                val text = item?.text?.toString() ?: ""
                                val jsonObject = JSONObject()
                                jsonObject["content"] = text
                                bridgeContext.respond(h5Event, ResponseData(0, "", jsonObject))
                            }
                        }
                    }
                }
            }

            ACTION_DISPATCH_EVENT -> {
                // Kotlin's toString on a null String? gives "null", so a missing event or payload
                // reaches EventBus as the text "null".
                val event = h5Event.params?.getString("event").toString()
                val payload = h5Event.params?.getString("payload").toString()
                EventBus.dispatch(event, payload)
                h5BridgeContext?.respond(h5Event, ResponseData(0, "", JSONObject()))
            }

            ACTION_OPEN_APP -> {
                // A missing key becomes the text "null" here. That text is not empty, so the check
                // below passes, and the lookup that follows throws and is caught.
                val app = h5Event.params?.getString("package").toString()
                val className = h5Event.params?.getString("className").toString()
                val token = h5Event.params?.getString("token").toString()
                if (!TextUtils.isEmpty(app) && !TextUtils.isEmpty(className)) {
                    try {
                        // getActivityInfo throws when the component does not exist. A target that
                        // exists but is not exported is skipped without any response.
                        val activityInfo = h5Context.activity.packageManager
                            .getActivityInfo(ComponentName(app, className), 0)
                        if (activityInfo.exported) {
                            val i = Intent()
                            i.setClassName(app, className)
                            // token is never null at this point, so the "token" extra is always
                            // added, holding "null" when the request had none.
                            token.apply { i.putExtra("token", token) }
                            h5Context.activity.startActivity(i)

                            h5BridgeContext?.respond(h5Event, ResponseData.EMPTY)
                        }
                    } catch (ignored: Throwable) {
                        respondStatus(bridgeContext, h5Event, -1)
                    }
                }

            }
            ACTION_ADD_REMINDER -> {
                // Every path answers through respondStatus: -1 for denied permission, -1 for an
                // unparsable date, and 1 or -1 from ReminderScheduler's success and failure
                // callbacks.
                PermissionRequester.requestCalendar(bridgeContext.getActivity(),
                        "h5") { granted ->
                    if (granted) {
                        val title: String = h5Event.params?.getString("title").toString()
                        val remindTime: String = h5Event.params?.getString("date").toString()
                        // 时间格式
                        val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                        val date: Date = try {
                            sdf.parse(remindTime)
                        } catch (e: ParseException) {
                            respondStatus(bridgeContext, h5Event, -1)
                            // Returns from the permission lambda only, so no reminder is added
                            // once the error has been sent.
                            return@requestCalendar
                        }
                        ReminderScheduler.addReminder(
                            bridgeContext.getActivity(),
                            title, "", date.time, 0,
                            {
                                respondStatus(bridgeContext, h5Event, 1)
                            }) { respondStatus(bridgeContext, h5Event, -1) }
                    } else {
                        respondStatus(bridgeContext, h5Event, -1)
                    }
                }
            }
            ACTION_CREATE_DESKTOP_SHORTCUT -> {
                // No response is sent from this branch. If getShortcutCreator returns null, the
                // call is skipped silently.
                val icon: String = h5Event?.params?.getString("icon").toString()
                val title: String = h5Event?.params?.getString("title").toString()
                val link: String = h5Event?.params?.getString("link").toString()
                H5Container.getShortcutCreator()
                    ?.addShortcut(h5Context.activity,icon,title,link)
            }
            ACTION_REQUIRE_AUTH_CODE -> {
                // A missing package or scheme becomes "", which then goes through the same checks
                // as any other value.
                val appPkg =
                    if (h5Event?.params != null) h5Event?.params?.getString("package") ?: ""
                    else ""
                val url = if (h5Event?.params != null) h5Event?.params?.getString("scheme") ?: ""
                else ""
                val activity = h5Context.activity as Activity
                // An installed package other than ALIPAY_APP matches no case and gets no response.
                // For ALIPAY_APP the reply comes later from alipayAuth.
                if (isInstalled(activity, appPkg)) {
                    when (appPkg) {
                        ALIPAY_APP -> {
                            alipayAuth(activity, url, h5Event)
                        }
                    }
                } else {
                    val jsonObject: JSONObject = JSONObject()
                    jsonObject["status"] = -1
                    bridgeContext.respond(h5Event, ResponseData(0, "应用未安装", jsonObject)
                    )
                }
            }
            ACTION_OPEN_SYSTEM_BROWSER -> {
                val url = h5Event?.params?.getString("url") ?: ""
                // Accepts only http and https, compared without regard to case. Anything else,
                // including an empty url, is answered with status -1 and a message.
                if (!TextUtils.isEmpty(url) && (url.startsWith("http://", true) || url.startsWith("https://", true))) {
                    val intent = Intent()
                    intent.action = Intent.ACTION_VIEW
                    intent.data = Uri.parse(url)
                    // On success no response is sent, and nothing happens if the bridge context or
                    // its activity is null.
                    h5BridgeContext?.activity?.startActivity(intent)
                } else {
                    val jsonObject: JSONObject = JSONObject()
                    jsonObject["status"] = -1
                    bridgeContext.respond(h5Event, ResponseData(0, "url不合法", jsonObject))
                    return
                }
            }
        }
    }

    /**
     * AuthTask.auth blocks, so it runs on the io scheduler, and the result is delivered on the
     * main thread. The reply goes through the stored h5BridgeContext field, but with the event
     * passed in here. Success is reported as status 200, with authInfo holding the raw result
     * string.
     */
    @SuppressLint("CheckResult")
    private fun alipayAuth(activity: Activity, url: String, event: H5Event) {
        Observable.create(
            AlipayAuthSource(
                activity, url
            )
        ).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Consumer<String> {
                override fun accept(result: String): Unit = run {
                    val jsonObject = JSONObject()
                    jsonObject["status"] = 200
                    jsonObject["authInfo"] = result
                    val response = ResponseData(0, "", jsonObject)
                    h5BridgeContext?.respond(event, response)
                }
            })
    }

    /**
     * Emits exactly one auth result and then completes. It runs on whatever thread the caller
     * subscribes on.
     */
    class AlipayAuthSource(private val activity: Activity, private val url: String) : ObservableOnSubscribe<String> {
        override fun subscribe(emitter: ObservableEmitter<String>) {
            val authTask = AuthTask(activity)
            val result = authTask.auth(
                url, true
            )
            emitter.onNext(result)
            emitter.onComplete()
        }
    }

    /**
     * Registers the same thirteen action names that handleEvent branches on.
     */
    override fun onPrepare(h5EventFilter: TagCollector) {
        h5EventFilter.addTag(ACTION_IS_APP_INSTALLED)
        h5EventFilter.addTag(APP_GET_APP_INFO)
        h5EventFilter.addTag(ACTION_OPEN_NOTIFICATION_SETTING)
        h5EventFilter.addTag(ACTION_CHECK_NOTIFICATION_SWITCH)
        h5EventFilter.addTag(ACTION_KEEP_SCREEN_ON)
        h5EventFilter.addTag(ACTION_CHECK_AUTH_GRANTED)
        h5EventFilter.addTag(ACTION_DISPATCH_EVENT)
        h5EventFilter.addTag(ACTION_OPEN_APP)
        h5EventFilter.addTag(ACTION_ADD_REMINDER)
        h5EventFilter.addTag(ACTION_CREATE_DESKTOP_SHORTCUT)
        h5EventFilter.addTag(ACTION_CLIPBOARD_DATA)
        h5EventFilter.addTag(ACTION_REQUIRE_AUTH_CODE)
        h5EventFilter.addTag(ACTION_OPEN_SYSTEM_BROWSER)
    }

    /**
     * Looks the package up with flags 0. A missing package throws NameNotFoundException, which is
     * logged and turned into false.
     */
    private fun isInstalled(context: Context, pkg: String): Boolean {
        val packageManager = context.packageManager
        try {
            packageManager.getPackageInfo(pkg, 0)?.let {
                return true
            }
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }

        return false
    }

    /**
     * Answers the stored h5Event through the stored context with status 1. onDenied is the
     * matching call for status -1.
     */
    private fun onPermissionGranted() {
        val jsonObject = JSONObject()
        jsonObject["status"] = 1
        h5BridgeContext?.respond(h5Event, ResponseData(0, "", jsonObject))
    }

    private fun onDenied() {
        val jsonObject = JSONObject()
        jsonObject["status"] = -1
        h5BridgeContext?.respond(h5Event, ResponseData(0, "", jsonObject))
    }

    /**
     * Uses only its arguments, so an async callback answers the event it captured even after the
     * fields have changed.
     */
    private fun respondStatus(bridgeContext: H5BridgeBase, event: H5Event, status: Int) {
        val jsonObject = JSONObject()
        jsonObject["status"] = status
        bridgeContext.respond(event, ResponseData(0, "", jsonObject))
    }

    private fun checkNotificationSwitch() {
        val jsonObject = JSONObject()
        // isOpen is sent as a boolean, unlike the 1/-1 status used by ACTION_CHECK_AUTH_GRANTED
        // type 4.
        val granted = NotificationChecker.from(h5Context.activity).isEnabled
        jsonObject["isOpen"] = granted
        // The `!!` throws if no bridge context has been stored. handleEvent always stores one
        // before calling this method.
        h5BridgeContext!!.respond(h5Event, ResponseData(0, "", jsonObject))
    }

    private fun openNotificationSetting() {
        // Opens the app's notification settings screen. The package and uid are passed under both
        // the android.provider keys and the app_package/app_uid keys. Neither this screen nor the
        // fallback sends a response.
        try {
            val intent = Intent()
            intent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
            intent.putExtra("android.provider.extra.APP_PACKAGE",
                    h5Context.activity.packageName)
            intent.putExtra("android.provider.extra.CHANNEL_ID",
                    h5Context.activity.applicationInfo.uid)
            intent.putExtra("app_package",
                    h5Context.activity.packageName)
            intent.putExtra("app_uid", h5Context.activity.applicationInfo.uid)
            h5Context.activity.startActivity(intent)
        } catch (e: Exception) {
            // If starting the notification screen throws, the app details settings screen is
            // opened for the same package instead.
            e.printStackTrace()
            val intent = Intent()
            intent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
            intent.data = Uri.fromParts("package", h5Context.activity.packageName, null)
            h5Context.activity.startActivity(intent)
        }

    }
}
