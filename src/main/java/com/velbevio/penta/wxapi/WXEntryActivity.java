/*
 * Entry activity that the WeChat OpenSDK opens to deliver callbacks. onCreate builds an IWXAPI
 * with the share service's WeChat app id and hands it the launching intent, and the SDK then calls
 * onReq or onResp. A shown-message request becomes a deep link read from the message's JSON
 * extInfo. A response becomes a share-result event posted on EventBus, after which the activity
 * finishes.
 */
package com.velbevio.penta.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.bx.calmelor.trace.core.AppMethodBeat;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.WXAppExtendObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.velvatra.share.share.model.YppShareResultEvent;

import app.deeplink.DeepLinkHandler;
import app.util2.PermissionUtils;

import app.util4.JsonUtils;

import app.toast.ToastUtils2;

import app.log.Logger2;

import app.share5.ShareServices;

import org.greenrobot.eventbus.EventBus;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    /**
     * Created in onCreate and kept as a field.
     */
    public IWXAPI api;

    /**
     * Left empty: requests routed here are accepted and ignored.
     */
    public final void handleGetMessage(BaseReq baseReq) {
    }

    public final void handleShowMessage(ShowMessageFromWX.Req req) {
        AppMethodBeat.i(22647);
        // The cast expects the message to carry a WXAppExtendObject; any other media type throws
        // here, outside the try.
        WXAppExtendObject mediaObject = (WXAppExtendObject) req.message.mediaObject;
        Intent intent = new Intent();
        try {
            // A missing "scheme" key yields "" and so an empty Uri. If the JSON cannot be read,
            // the catch logs it and the intent keeps no data, but the deep-link launch below still
            // runs.
            String optString = JsonUtils.toJsonObject(mediaObject.extInfo).optString("scheme", "");
            Logger2.Companion.info("WXEntryActivity", "onReq processShowMessageFromWX getSchema: " + optString);
            intent.setData(Uri.parse(optString));
        } catch (Throwable th) {
            Logger2.error("WXEntryActivity", "onReq processShowMessageFromWX getSchema error", th);
        }
        DeepLinkHandler.launchFromIntent(this, intent);
        AppMethodBeat.o(22647);
    }

    @Override
    public void onCreate(Bundle bundle) {
        AppMethodBeat.i(22645);
        super.onCreate(bundle);
        this.api = WXAPIFactory.createWXAPI(this, ShareServices.getShareService().getWechatAppId(), false);
        // Passes this activity as the handler, so the SDK's callbacks land in onReq and onResp.
        this.api.handleIntent(getIntent(), this);
        AppMethodBeat.o(22645);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        AppMethodBeat.i(22646);
        int type = baseReq.getType();
        // Any other request type is ignored, and nothing in onReq finishes the activity.
        if (type == 3) {
            handleGetMessage(baseReq);
        } else if (type == 4) {
            handleShowMessage((ShowMessageFromWX.Req) baseReq);
        }
        AppMethodBeat.o(22646);
    }

    @Override
    public void onResp(BaseResp baseResp) {
        String reason;
        AppMethodBeat.i(22648);
        // A null response returns early, with no event posted and the activity left open.
        if (baseResp == null) {
            AppMethodBeat.o(22648);
            return;
        }
        boolean isSuccess = false;
        // Each known error code maps to its name: -2 gives "ERR_USER_CANCEL" with isSuccess 0, and
        // any unlisted code such as -1 gives "Unknown WeChat Reason". Only 0 shows the success
        // toast and sets isSuccess.
        switch (baseResp.errCode) {
            case -6:
                reason = "ERR_BAN";
                break;
            case -5:
                reason = "ERR_UNSUPPORT";
                break;
            case -4:
                reason = "ERR_AUTH_DENIED";
                break;
            case -3:
                reason = "ERR_SENT_FAILED";
                break;
            case -2:
                reason = "ERR_USER_CANCEL";
                break;
            case 0:
                ToastUtils2.showIcon("分享成功");
                reason = "ERR_OK";
                isSuccess = true;
                break;
            default:
                reason = "Unknown WeChat Reason";
                break;
        }
        YppShareResultEvent yppShareResultEvent = new YppShareResultEvent();
        // The event carries success as an int, 1 or 0, not a boolean.
        yppShareResultEvent.isSuccess = isSuccess ? 1 : 0;
        yppShareResultEvent.reason = reason;
        // The channel is always "wechatFriends", whichever WeChat request produced the response.
        yppShareResultEvent.channel = "wechatFriends";
        EventBus.getDefault().post(yppShareResultEvent);
        // Called after the post, so subscribers get the event even though this activity then
        // closes.
        finish();
        AppMethodBeat.o(22648);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A shown message's link waits in PermissionUtils.requestPermission for this answer.
        PermissionUtils.onRequestPermissionsResult(requestCode);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        AppMethodBeat.at(this, hasFocus);
    }
}
