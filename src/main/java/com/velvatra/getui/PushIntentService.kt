/*
 * Handles callbacks from the Getui push SDK service and routes each one to the app's push layers.
 * Transparent payloads are decoded as UTF-8 JSON in onReceiveMessageData and passed to
 * handlePushJson. That method either raises a local notification or hands the urlScheme to the
 * TPushServiceImpl registered under "/onePush/service". The client id and vendor device tokens go
 * to PushManager2, command results go to PushHelper by action code, and each online-state report
 * calls PushHelper.initOnePushService. The only field is a constant log prefix, so the callbacks
 * share no mutable state.
 */
package com.velvatra.getui

import android.content.Context
import android.text.TextUtils
import app.push.MessageNotifier
import pushhelper.DeviceType
import app.push3.PushHelper
import com.igexin.sdk.GTIntentService
import com.igexin.sdk.message.BindAliasCmdMessage
import com.igexin.sdk.message.GTCmdMessage
import com.igexin.sdk.message.GTNotificationMessage
import com.igexin.sdk.message.GTTransmitMessage
import com.igexin.sdk.message.SetTagCmdMessage
import com.igexin.sdk.message.UnBindAliasCmdMessage
import com.velvatra.environment.EnvironmentService
import push.PushManager2
import push.PushClient
import logging.Logger2
import java.nio.charset.StandardCharsets
import org.json.JSONObject

class PushIntentService : GTIntentService() {
    private val tagPrefix = "ypp_"
    // scheme 为空时按环境返回默认的 App scheme
    private fun resolveScheme(scheme: String?): String {
        if (scheme.isNullOrEmpty()) {
            // Only an envName of exactly "110" selects the mvp scheme; any other value, including
            // null, falls through to the bixin scheme.
            return if (EnvironmentService.getInstance().envName == "110") {
                "mvp://velvatra.com"
            } else "bixin://velvatra.com"
        }
        return scheme
    }
    private fun handlePushJson(pushJson: String) {
        try {
            // A parse failure here, or any failure in the cast or dispatch further down, is caught
            // below and logged under a "JSONException" label.
            val jsonObject = JSONObject(pushJson)
            //获取跳转的URL
            val pushScheme = jsonObject.optString("urlScheme")
            // optString returns an empty string when urlScheme is absent, so a payload with
            // needShowNotify true still shows a notification using the default scheme. Because
            // this check runs before the empty-scheme test, such payloads are never dispatched.
            if (jsonObject.optBoolean("needShowNotify", false)) {
                MessageNotifier.showNotification(resolveScheme(pushScheme), jsonObject.optString("notifyContent"))
                Logger2.info("PushIntentService", "push need to show")
                return
            }
            // Without a notification, an empty scheme ends processing. Otherwise the cast below
            // throws if the route yields null or another type, and the catch logs that failure.
            if (TextUtils.isEmpty(pushScheme)) {
                Logger2.info("PushIntentService", "pushScheme is null")
                return
            }
            // 跳转业务页面或者外链页面
            (PushClient.getProvider("/onePush/service") as TPushServiceImpl).dispatchScheme(pushScheme)
        } catch (e: Exception) {
            Logger2.error("PushIntentService", "JSONException:" + e.message)
        }
    }

    /**
     * 处理个推的透传消息
     */
    override fun onReceiveMessageData(context: Context?, msg: GTTransmitMessage?) {
        if(null == msg){
            Logger2.debug(TAG , "事件处理回执 : msg is null")
            return;
        }
        Logger2.debug(TAG, "收到透传消息回调 : ${msg.messageId},TaskId:${msg.taskId},PayloadId:${msg.payloadId}")
        val payload = msg.payload;
        if(null == payload){
            Logger2.debug(TAG, "透传消息为空")
            return
        }
        // Payload bytes are always read as UTF-8, and an empty result is dropped before any JSON
        // parsing.
        val content = String(payload, StandardCharsets.UTF_8)
        Logger2.debug(TAG, "receiver payload = " + content);
        if(TextUtils.isEmpty(content)){
            return
        }
        handlePushJson(content);
    }
    override fun onReceiveClientId(context: Context?, clientId: String?) {
        val msg = "$tagPrefix, cid:$clientId";
        println(msg);
        Logger2.debug(TAG, "接收clientId : $clientId");
        // The ?. call skips registration when PushManager2 has no instance, and a null clientId is
        // passed through unchanged.
        PushManager2.getInstance()?.setRegistrationId(clientId);
    }
    override fun onReceiveOnlineState(context: Context?, online: Boolean) {
        Logger2.debug(TAG, "在线状态 : $online")
        // This runs on every online-state report, whether true or false, so initOnePushService is
        // called each time the state changes.
        PushHelper.initOnePushService();
    }
    override fun onReceiveCommandResult(context: Context?, gtCmdMessage: GTCmdMessage?) {
        if(null == gtCmdMessage){
            Logger2.debug(TAG, "事件处理回执 : CmdMessage is null");
            return;
        }
        Logger2.debug(TAG, "事件处理回执 : $gtCmdMessage");
        // The action code is matched first and the message subtype is checked after it. A matching
        // code with a different subtype, or any other code, is only logged.
        when {
            //回调给PushHelper
            gtCmdMessage.action == 10009 -> {
                if(gtCmdMessage is SetTagCmdMessage){
                    PushHelper.onSetTagResult(gtCmdMessage)
                }
            }
            gtCmdMessage.action == 10010 -> {
                if(gtCmdMessage is BindAliasCmdMessage){
                    PushHelper.onBindAliasResult(gtCmdMessage)
                }
            }
            gtCmdMessage.action == 10011 -> {
                if(gtCmdMessage is UnBindAliasCmdMessage){
                    PushHelper.onUnbindAliasResult(gtCmdMessage)
                }
            }
        }
    }
    override fun onReceiveDeviceToken(context: Context?, token: String?) {
        val msg = "$tagPrefix，d_t:$token"
        println(msg)
        Logger2.debug(TAG, "手机厂商token: onReceiveDeviceToken:$token");
        // A token with no underscore is ignored, since there is no type part to split off.
        if(token.isNullOrEmpty() ||  !token.contains("_")){
            return;
        }
        //token 的格式为 deviceType_deviceToken，需要解析出deviceType和deviceToken
        val parts = token.split(Regex("_"), 2);
        // The limit of 2 keeps later underscores inside the token: "5_ab_cd" gives type part "5"
        // and token "ab_cd".
        val deviceType = DeviceType.parseInt(parts[0]);
        // A parsed type of zero or below is treated as unrecognised, and the token is not
        // forwarded.
        if(deviceType <= 0){
            return;
        }
        val deviceToken = parts[1];

        Logger2.debug(TAG, "手机厂商token: onReceiveDeviceToken:$deviceToken, deviceType:$deviceType");
        PushManager2.getInstance()?.updateDeviceToken(deviceType, deviceToken);
    }
    override fun onReceiveServicePid(context: Context, pid: Int) {
    }
    override fun onNotificationMessageClicked(
        context: Context?,
        gtNotificationMessage: GTNotificationMessage?
    ) {
        // The click and arrival callbacks only log; the ?. accesses print null when the message is
        // missing.
        Logger2.debug(TAG, "通知点击:${gtNotificationMessage?.messageId},TaskId:${gtNotificationMessage?.taskId}")
    }
    override fun onNotificationMessageArrived(
        context: Context?,
        gtNotificationMessage: GTNotificationMessage?
    ) {
        Logger2.debug(TAG, "通知到达:${gtNotificationMessage?.messageId},TaskId:${gtNotificationMessage?.taskId}")
    }
}
