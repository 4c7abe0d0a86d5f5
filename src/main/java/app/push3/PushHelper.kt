/*
 * Logs the results of push SDK tag and alias commands and starts the push service found by route.
 * The three result callbacks read the message code, treat 0 as success and any other value as
 * failure, and log under the BXPush tag. initOnePushService fetches an IProvider from PushClient
 * and initializes it with the context from EnvironmentService.
 */
package app.push3

import com.alibaba.android.arouter.facade.template.IProvider
import com.bx.calmelor.trace.core.AppMethodBeat
import com.igexin.sdk.message.BindAliasCmdMessage
import com.igexin.sdk.message.SetTagCmdMessage
import com.igexin.sdk.message.UnBindAliasCmdMessage
import com.velvatra.environment.EnvironmentService
import push.PushClient
import logging.Logger2

object PushHelper {

    fun onSetTagResult(message: SetTagCmdMessage) {
        AppMethodBeat.i(1736);
        val code = message.code;
        if (code.toInt() == 0) {
            Logger2.info("BXPush","PushHelper 绑定成功");
        } else {
            Logger2.info("BXPush","PushHelper 绑定失败，code:$code");
        }
        AppMethodBeat.o(1736);
    }

    fun onBindAliasResult(message: BindAliasCmdMessage) {
        AppMethodBeat.i(1737);
        val code = message.code;
        if (code.toInt() == 0) {
            Logger2.info("BXPush","PushHelper Alias 绑定成功");
        } else {
            Logger2.info("BXPush","PushHelper Alias 绑定失败，code:$code");
        }
        AppMethodBeat.o(1737);
    }

    fun onUnbindAliasResult(message: UnBindAliasCmdMessage) {
        AppMethodBeat.i(1739);
        val code = message.code;
        if (code.toInt() == 0) {
           Logger2.info("BXPush","PushHelper Alias 取消绑定成功");
        } else {
           Logger2.info("BXPush","PushHelper Alias 取消绑定失败，code:$code");
        }
        AppMethodBeat.o(1739);
    }

    fun initOnePushService() {
        AppMethodBeat.i(1735);
        try {
            val service: IProvider = PushClient.getProvider("/onePush/service")
            service.init(EnvironmentService.getInstance().context)
        } catch (e: Exception) {
           Logger2.error("BXPush","PushHelper ARouter Exception, ex=${e.localizedMessage}");
        }
        AppMethodBeat.o(1735);
    }

}
