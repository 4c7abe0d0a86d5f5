/*
 * Implements IPushService over the Getui PushManager and is registered with ARouter under
 * "/onePush/service", the path that PushIntentService looks up to dispatch schemes. init sets up
 * default notifications, runs Init, initializes the SDK, then registers listeners. start and stop
 * switch push delivery on the environment context, and start also reports notification status.
 * dispatchScheme routes a scheme either to the listener or to an in-app view intent.
 */
package com.velvatra.getui

import android.content.Context
import android.content.Intent
import android.net.Uri
import push.PushListener
import com.alibaba.android.arouter.facade.annotation.Route
import com.igexin.sdk.PushManager
import com.velvatra.environment.EnvironmentService
import com.velvatra.pushservice.interfaces.IPushService
import app.notify.PushMessageHandler
import app.push.NotifyManager
import push.PushRegistrar
import logging.Logger2
import startup.Init

/**
 * 一个推送的service
 * 提供给专门的service支持
 *
 */
@Route(path = "/onePush/service")
class TPushServiceImpl : IPushService{
    /**
     * This stays null until setPushListener runs; while it is null, dispatchScheme launches the
     * URI itself.
     */
    private var pushCallback: PushListener? = null

    val tag: String = IPushService::class.java.simpleName

    override fun init(context: Context) {
        NotifyManager.getInstance().prepareDefault()
        Init.run();
        PushManager.getInstance().initialize(context)
        PushRegistrar.registerListeners();
    }
    override fun setPushListener(pushListener: PushListener) {
        pushCallback = pushListener;
    }
    override fun start() {
        Logger2.debug(tag, "start");
        PushManager.getInstance().turnOnPush(EnvironmentService.getInstance().context);
        PushMessageHandler.reportNotifyStatus()
    }
    override fun stop() {
        Logger2.debug(tag, "stop");
        PushManager.getInstance().turnOffPush(EnvironmentService.getInstance().context);
    }

    /**
     * 有回调时交给回调跳转
     * 否则直接打开App
     *
     */
    fun dispatchScheme(pushScheme: String?){
        if(pushScheme.isNullOrEmpty()){
            return
        }
        if(null != pushCallback){
            pushCallback?.handlePushScheme(pushScheme);
            Logger2.info("PushIntentService", "回调:$pushScheme")
        }else{
            //打开App
            Logger2.info("PushIntentService", "打开App:$pushScheme")
            //目的是传递 scheme参数过去
            try {
                val scheme = Intent(Intent.ACTION_VIEW, Uri.parse(pushScheme))
                // NEW_TASK is needed because an application context, not an Activity, starts the
                // intent. setPackage limits resolution to this app's own activities.
                scheme.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                scheme.setPackage(EnvironmentService.getInstance().context.packageName)
                // If no activity in the package handles the URI, startActivity throws, and the
                // catch logs the error together with the URL.
                EnvironmentService.getInstance().context.startActivity(scheme)
            }catch (e: Exception){
                Logger2.error("PushIntentService", "Exception:${e.message},url=$pushScheme")
            }

        }
    }
}
