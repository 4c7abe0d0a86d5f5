/*
 * Plays WeChat's side of two callbacks into WXEntryActivity. fromWechat sends a bundle through the
 * SDK's MMessageActV2 from a context that reports WeChat's package. It tags the resulting intent
 * with the open API token, follows it from main, and idles so the entry screen handles it. A share
 * response must close the screen and show the success toast. A show-message request whose extInfo
 * JSON holds a scheme must start the main activity and then close the entry screen.
 */
package com.velvatra.android.pt.wechat;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.WXAppExtendObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.velbevio.penta.wxapi.WXEntryActivity;
import com.velvatra.android.pt.container.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * WeChat calls back into the app's WXEntryActivity, as WeChat sends it through its SDK: a share
 * response is shown and closes the page; a message from WeChat whose extInfo carries a scheme goes
 * to the deep-link handler, which brings up the main screen to open it and closes the page.
 */
@RunWith(RobolectricTestRunner.class)
public class WechatEntryTest {
    private final AppDriver driver = new AppDriver();

    @Test
    public void shareResponseAndExtInfoSchemeAreHandled() throws Exception {
        AppDriver.logIn("10001", "token-1");
        AppDriver.grantAskedPermissions();
        Activity splash = driver.launch();
        driver.idle(Duration.ofSeconds(3));
        Activity main = driver.follow(splash);

        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        // An ERR_OK share response is expected to finish the entry screen by the time fromWechat
        // returns, after its one-second idle.
        Activity entry = fromWechat(main, resp::toBundle, "weixin://sendresp?appid=");
        assertTrue(entry.isFinishing());
        assertEquals("分享成功", iconToastText());

        ShowMessageFromWX.Req req = new ShowMessageFromWX.Req();
        // The first argument of WXAppExtendObject is the extInfo JSON that carries the scheme; no
        // file path is given.
        req.message = new WXMediaMessage(new WXAppExtendObject("{\"scheme\":\"penta://app/user/mine\"}", (String) null));
        entry = fromWechat(main, req::toBundle, "weixin://showmessage?appid=");
        // entry is reassigned above, so a lambda needs this unchanging copy; the method reference
        // below captures entry's current value and needs none.
        Activity from = entry;
        assertTrue(driver.waitFor(() -> started(from, "MainActivity"), Duration.ofSeconds(10)));
        assertTrue(driver.waitFor(entry::isFinishing, Duration.ofSeconds(10)));
    }

    /**
     * Lets the response and the request, which are unrelated SDK types, both be passed as their
     * toBundle method.
     */
    private interface Payload {
        void toBundle(Bundle bundle);
    }

    /** Sends the payload from WeChat's package to WXEntryActivity, and starts what it sent. */
    private Activity fromWechat(Activity main, Payload payload, String content) throws Exception {
        // MMessageActV2.send reads the sender's package from the context, so this wrapper makes
        // the message appear to come from WeChat.
        Context wechat = new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override
            public String getPackageName() {
                return "com.tencent.mm";
            }
        };
        Bundle bundle = new Bundle();
        payload.toBundle(bundle);
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = RuntimeEnvironment.getApplication().getPackageName();
        args.targetClassName = WXEntryActivity.class.getName();
        // The SDK content string is the message prefix followed by the app id.
        args.content = content + "YOUR_WECHAT_APP_ID";
        args.bundle = bundle;
        // send reports whether it started the target activity, which must happen before the next
        // intent can be tagged.
        assertTrue(MMessageActV2.send(wechat, args));
        // WeChat marks its messages with the open API token.
        shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity()
                .putExtra(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG);
        // The intent sits in the application's start queue, and following it from main builds the
        // entry activity with the token extra added.
        Activity entry = driver.follow(main);
        assertTrue(String.valueOf(entry), entry instanceof WXEntryActivity);
        // One second of idle lets the entry screen handle the intent before the caller checks its
        // effects.
        driver.idle(Duration.ofSeconds(1));
        return entry;
    }

    /**
     * Drains the entry screen's queue of started intents and stops at the first whose component
     * class name ends with the name; drained intents are gone, so repeated polling only sees new
     * starts.
     */
    private static boolean started(Activity entry, String name) {
        for (Intent next = shadowOf(entry).getNextStartedActivity(); next != null; next = shadowOf(entry).getNextStartedActivity()) {
            if (next.getComponent() != null && next.getComponent().getClassName().endsWith(name)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the text of the first non-empty TextView in the latest toast's custom view, and uses
     * Robolectric's recorded toast text when there is no toast or no view.
     */
    private static String iconToastText() {
        android.widget.Toast toast = ShadowToast.getLatestToast();
        android.widget.TextView text = toast == null || toast.getView() == null ? null : find(toast.getView());
        return text == null ? ShadowToast.getTextOfLatestToast() : text.getText().toString();
    }

    /**
     * Depth-first in child order, returning the first TextView with non-empty text or null.
     */
    private static android.widget.TextView find(android.view.View view) {
        if (view instanceof android.widget.TextView && ((android.widget.TextView) view).getText().length() > 0) {
            return (android.widget.TextView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                android.widget.TextView found = find(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
