/*
 * Sets up the Hermes messaging SDK, message receivers and notification forwarding at startup, and
 * logs the user into the IM service when an account is already signed in. The lazy properties hold
 * single instances shared between init and startServices. startServices releases IMService and the
 * SDK and unregisters the same parser object that init registered. loginIm reads credentials from
 * UserManager.
 */
package app.bootstrap

import android.app.Application
import app.message.HmMessageHandler
import app.message.MessageNotifier
import app.message2.SessionCallback
import app.message2.TextMessageFormatter
import app.sdk.AppConfig
import app.user2.UserManager
import com.bx.calmelor.trace.core.AppMethodBeat
import com.pt.notification.hm.parse.PTAttachmentParser
import com.velvatra.accountservice.AccountService
import com.velvatra.imservice.IMService
import notification2.NotificationCenter
import notification2.NotificationListener
import logging.Logger2

class ServiceInitializer {
    val clientConfig: MessageNotifier by lazy { MessageNotifier() }
    /**
     * Lazy, so the parser registered in init is the same instance that startServices unregisters.
     */
    val attachmentParser: PTAttachmentParser by lazy { PTAttachmentParser() }
    val channelConfig: HmMessageHandler by lazy { HmMessageHandler() }
    /**
     * Logs and forwards each type and body from NotificationCenter to NotificationHub unchanged.
     */
    val messageSender: NotificationListener by lazy { object : NotificationListener {
        override fun onNotification(type: String, body: String) {
            Logger2.log("自建im 分发通知")
            app.notification.NotificationHub.instance.dispatch(type, body)
        }
    } }
    /**
     * Despite its name, this releases IMService and the SDK, sets the plugin to null and
     * unregisters the attachment parser.
     */
    fun startServices() {
        IMService.getInstance().release()
        app.sdk2.HermesSdk.instance.apply {
            release()
            registerPlugin(null)
            unregisterAttachmentParser(attachmentParser)
        }
    }

    fun init(application: Application, appId: String) {
        //初始化
        val appConfig = AppConfig("", connstate.ChannelSocket, true, appId)
        app.sdk2.HermesSdk.instance.init(
            application, appConfig,
            TextMessageFormatter(),
            channelConfig
        )
        app.sdk2.HermesSdk.instance.registerPlugin(SessionCallback())
        app.sdk2.HermesSdk.instance.registerAttachmentParser(attachmentParser)
        //监听消息
        app.chat.session.GlobalMessageObserver.instance.addMsgReceiver(clientConfig)
        NotificationCenter.addListener(messageSender)
        //登录
        val accountService = AccountService.getInstance()
        val isLogin = accountService.isLogin
        // Only an account that is already logged in triggers an IM login during init.
        if(isLogin){
            val uid = UserManager.getInstance().getUid()
            loginIm()
        }
        // 启动时同步一次会话列表
        app.im.session.RecentContactManager.syncRecentContacts()
        // 踢人通知
        app.notification.NotificationHub.instance.addListener(notification.kickout.KickOutHandler())
    }

    fun loginIm() {
        val uid = UserManager.getInstance().getUid()
        val accid = UserManager.getInstance().getAccId()
        val token = UserManager.getInstance().getAccessToken()

        // If any of the three credentials is null or empty, the login stops here and logs the uid
        // and accId.
        if (uid.isNullOrEmpty()
            || accid.isNullOrEmpty()
            || token.isNullOrEmpty()
        ) {
            Logger2.logWithTag("HMInit", "Hermes登录失败：uid=$uid,accId=$accid")
            return
        }
        IMService.getInstance().login(uid, accid, token, null)
    }

    companion object

}
