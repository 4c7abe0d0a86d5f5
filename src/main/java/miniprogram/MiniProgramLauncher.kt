/*
 * Opens a mini program page through the WeChat SDK: both arguments are checked, an IWXAPI is built
 * from the app context and the share service's app id, a missing WeChat install ends with a toast,
 * and a launch request is sent whose type follows debug state.
 */
package miniprogram

import app.share5.ShareServices
import app.toast.ToastUtils2
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.velvatra.debugservice.DebugService
import com.velvatra.environment.EnvironmentService

object MiniProgramLauncher {
    fun launchMiniProgram(userName: String?, path: String?) {
        // 必须校验userName和path
        if (userName == null || "" == userName || path == null || "" == path) {
            return
        }
        val api: IWXAPI = WXAPIFactory.createWXAPI(
            EnvironmentService.getInstance().getContext(),
            ShareServices.getShareService().getWechatAppId())

        if(!api.isWXAppInstalled()){
            ToastUtils2.show("请先安装微信");
            return;
        }
        if(!api.isWXAppInstalled()){
            ToastUtils2.show("请先安装微信");
            return;
        }
        val req = WXLaunchMiniProgram.Req()
        req.userName = userName // 填小程序原始id

        req.path = path // 拉起的小程序页面的可带参路径

        // Either tracing or debugging selects type 2; otherwise type 0.
        if (DebugService.getInstance()
                .isTraceEnabled() || DebugService.getInstance().isDebugging()
        ) {
            req.miniprogramType = 2
        } else {
            req.miniprogramType = 0
        }

        // The boolean result of sendReq is not checked.
        api.sendReq(req) // 微信API调用


    }
}
