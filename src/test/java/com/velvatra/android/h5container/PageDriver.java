package com.velvatra.android.h5container;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsPromptResult;
import android.webkit.WebView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.velvatra.android.h5container.widget.H5WebView;
import com.velvatra.android.pt.container.AppDriver;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The page's side of the H5 container under Robolectric, whose WebView runs no script: a call
 * goes in as the page's bridge script sends it (a prompt with the bridge:// message, which the
 * app's chrome client takes), and the answer is the callbackToWeb script that the app evaluates.
 */
public final class PageDriver {
    private static final String PREFIX = "_YPP_JS_BRIDGE_.callbackToWeb(";
    private static int calls;

    private PageDriver() {
    }

    /** Starts the app with a saved log-in of the account, as WebPageTest and the others begin; the main screen. */
    public static Activity startLoggedIn(AppDriver driver, String uid, String token) throws Exception {
        AppDriver.logIn(uid, token);
        Activity splash = driver.launch();
        driver.idle(Duration.ofSeconds(3));
        return driver.follow(splash);
    }

    /** Opens a URL at the app's own entry, /webpage/entry, from the given screen; the page's screen. */
    public static Activity open(AppDriver driver, Activity from, String url) throws Exception {
        ARouter.getInstance().build("/webpage/entry").withString("url", url).navigation(from);
        driver.waitFor(AppDriver::nextStarted, Duration.ofSeconds(5));
        return driver.follow(from);
    }

    /** The first H5WebView shown in the activity. */
    public static H5WebView webView(Activity activity) {
        return find(activity.getWindow().getDecorView());
    }

    /** Whether the activity's window shows a text view with this text. */
    public static boolean shows(Activity activity, String text) {
        return shows(activity.getWindow().getDecorView(), text);
    }

    private static boolean shows(View view, String text) {
        if (!view.isShown()) {
            return false;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static H5WebView find(View view) {
        if (view instanceof H5WebView) {
            return (H5WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                H5WebView found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Sends the call and returns its callback id; the answer comes later (see reply). */
    public static String send(H5WebView webView, String action, String paramsJson) throws Exception {
        String callbackId = "cb" + (++calls);
        String message = "{\"action\":\"" + action + "\",\"callbackId\":\"" + callbackId + "\",\"params\":" + paramsJson + "}";
        String prompt = "bridge://bridge.example?message=" + URLEncoder.encode(message, StandardCharsets.UTF_8.name());
        shadowOf((WebView) webView).getWebChromeClient().onJsPrompt(webView, webView.getUrl(), prompt, "", new JsPromptResult(result -> { }));
        return callbackId;
    }

    /** The answer to a sent call (its responseData), waiting up to the timeout; null if none came. */
    public static JSONObject reply(AppDriver driver, H5WebView webView, String callbackId, Duration timeout) throws Exception {
        driver.waitFor(() -> answer(webView, callbackId) != null, timeout);
        return answer(webView, callbackId);
    }

    /** Sends the call and waits for its answer. */
    public static JSONObject call(AppDriver driver, H5WebView webView, String action, String paramsJson) throws Exception {
        return reply(driver, webView, send(webView, action, paramsJson), Duration.ofSeconds(10));
    }

    private static JSONObject answer(H5WebView webView, String callbackId) {
        String script = shadowOf((WebView) webView).getLastEvaluatedJavascript();
        if (script == null || !script.contains(PREFIX)) {
            return null;
        }
        String argument = script.substring(script.indexOf(PREFIX) + PREFIX.length(), script.lastIndexOf(")"));
        JSONObject message = JSON.parseObject((String) JSON.parse(argument));
        return callbackId.equals(message.getString("callbackId")) ? message.getJSONObject("responseData") : null;
    }
}
