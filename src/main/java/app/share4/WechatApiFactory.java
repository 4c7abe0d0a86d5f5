package app.share4;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.velvatra.environment.EnvironmentService;

import app.share5.ShareServices;

/**
 * Makes the WeChat API client for the app id that the share service configures.
 */
public class WechatApiFactory {

    public static IWXAPI createWxApi() {
        String appId = ShareServices.getShareService().getWechatAppId();
        IWXAPI api = WXAPIFactory.createWXAPI(EnvironmentService.getInstance().getContext(), appId, true);
        api.registerApp(appId);
        return api;
    }
}
