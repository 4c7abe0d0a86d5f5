/*
 * Connects a WebView's chrome callbacks to a native bridge by turning them into H5Event objects
 * passed to H5BridgeBase.dispatch. Page scripts reach native code through prompt(): messages that
 * carry the bridge prefix are URL-decoded, parsed into events and answered with "trigger". Title
 * and progress changes each reuse one event object, while file choosers pass their ValueCallback
 * to native code inside the event. Fullscreen video goes into a container found in the host page's
 * view; the H5 content is hidden and the window set fullscreen until the custom view is hidden
 * again.
 */
package com.velvatra.android.h5container.web;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.bx.calmelor.trace.core.AppMethodBeat;
import com.velvatra.android.h5container.core.H5Event;
import com.velvatra.android.h5container.widget.H5WebView;

import app.webview2.H5Page;

import java.net.URLDecoder;

import app.util6.Logger2;

import app.h5bridge.H5BridgeBase;

import resources.Drawables;
import resources.Ids;

public class YppWebChromeClient extends WebChromeClient {


    /**
     * Set once in the constructor. The lookup helpers return null when it is null, but the title,
     * progress, file chooser and poster callbacks call it directly.
     */
    private H5BridgeBase h5BridgeContext;

    /**
     * Cached after the first successful lookup in getCustomContainer; stays null until the host
     * page's view supplies it.
     */
    @Nullable
    private FrameLayout customContainer;

    /**
     * One event object per kind is reused for every title or progress update instead of allocating
     * a new one each time.
     */
    private H5Event h5TitleEvent = new H5Event();
    private H5Event h5progressEvent = new H5Event();

    public YppWebChromeClient(H5BridgeBase bridgeContext) {
        AppMethodBeat.i(7097);
        this.h5BridgeContext = bridgeContext;
        AppMethodBeat.o(7097);
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        AppMethodBeat.i(7098);
        boolean ret = super.onJsAlert(view, url, message, result);
        AppMethodBeat.o(7098);
        return ret;
    }

    @Override
    public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
        AppMethodBeat.i(7100);
        boolean ret = super.onJsConfirm(view, url, message, result);
        AppMethodBeat.o(7100);
        return ret;
    }

    /**
     * 通过重载onJsPrompt拦截prompt，用作js调用native的通道
     * <p>
     * 消息以约定的bridge协议开头时，交给h5BridgeContext.dispatch去触发native层面的交互，并以"trigger"确认
     */
    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        AppMethodBeat.i(7102);
        Logger2.log("YppWebChromeClient", "onJsPrompt:\n" +
                "url:" + url + "\n" +
                "message:" + message + "\n" +
                "default:" + defaultValue);
        boolean dispatch = dispatchBridgeEvent(message);
        if (dispatch) {
            // The string "trigger" becomes the return value of prompt() in the page, and returning
            // true stops the WebView from showing a prompt dialog.
            result.confirm("trigger");
            AppMethodBeat.o(7102);
            return true;
        }
        // Messages without the bridge prefix, or that fail to decode or parse, get the default
        // prompt handling.
        boolean ret = super.onJsPrompt(view, url, message, defaultValue, result);
        AppMethodBeat.o(7102);
        return ret;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        AppMethodBeat.i(7104);
        super.onReceivedTitle(view, title);
        // reset is called before the action and title are set again because the same object is
        // dispatched for every title.
        h5TitleEvent.reset();
        h5TitleEvent.action = "update_title";
        h5TitleEvent.addParam("title", title);
        h5BridgeContext.dispatch(h5TitleEvent);
        AppMethodBeat.o(7104);
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        AppMethodBeat.i(7106);
        h5progressEvent.reset();
        h5progressEvent.action = "update_progress";
        // The WebView's progress value is passed on unchanged, and native code hears of it before
        // the default handling runs.
        h5progressEvent.addParam("progress", newProgress);
        h5BridgeContext.dispatch(h5progressEvent);
        super.onProgressChanged(view, newProgress);
        AppMethodBeat.o(7106);
    }

    /**
     * 文件选择交给native处理
     */
    public void openFileChooser(ValueCallback<Uri> filePathCallback, String acceptType) {
        // Older WebView builds call these openFileChooser overloads by name instead of
        // onShowFileChooser. Every overload sends the single-file callback in a "file_choose_one"
        // event, so the native handler must call onReceiveValue on it to finish the pick.
        AppMethodBeat.i(7108);
        H5Event event = new H5Event("file_choose_one");
        event.addParam("choose_file", filePathCallback);
        h5BridgeContext.dispatch(event);
        AppMethodBeat.o(7108);
    }

    public void openFileChooser(ValueCallback<Uri> filePathCallback) {
        AppMethodBeat.i(7110);
        H5Event event = new H5Event("file_choose_one");
        event.addParam("choose_file", filePathCallback);
        h5BridgeContext.dispatch(event);
        AppMethodBeat.o(7110);
    }

    public void openFileChooser(ValueCallback<Uri> filePathCallback, String acceptType, String capture) {
        AppMethodBeat.i(7111);
        H5Event event = new H5Event("file_choose_one");
        event.addParam("choose_file", filePathCallback);
        h5BridgeContext.dispatch(event);
        AppMethodBeat.o(7111);
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        AppMethodBeat.i(7112);
        // Returning true below means this client has taken the callback, so the native handler of
        // "file_choose_MORE" must answer it with a Uri array or null.
        H5Event event = new H5Event("file_choose_MORE");
        event.addParam("choose_file", filePathCallback);
        h5BridgeContext.dispatch(event);
        AppMethodBeat.o(7112);
        return true;
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        AppMethodBeat.i(7113);
        FrameLayout container = getCustomContainer();
        if (container != null) {
            // Only one custom view is held at a time; a second request while one is showing is
            // ended at once through onCustomViewHidden.
            if (container.getChildCount() > 0) {
                callback.onCustomViewHidden();
                AppMethodBeat.o(7113);
                return;
            }
            // -1 is MATCH_PARENT for both sides, so the video fills the container.
            container.addView(view, new FrameLayout.LayoutParams(-1, -1));
            container.setVisibility(View.VISIBLE);
        }

        // Runs even when no container was found, so the H5 content is hidden and the window goes
        // fullscreen either way.
        View h5 = getH5View();
        if (h5 != null) {
            h5.setVisibility(View.GONE);
        }
        setStatusBarVisibility(false);
        Logger2.log("YppWebChromeClient", "onShowCustomView:" + view.toString());
        super.onShowCustomView(view, callback);
        AppMethodBeat.o(7113);
    }

    @Override
    public void onHideCustomView() {
        AppMethodBeat.i(7114);
        View h5 = getH5View();
        if (h5 != null) {
            h5.setVisibility(View.VISIBLE);
        }
        FrameLayout container = getCustomContainer();
        if (container != null) {
            container.setVisibility(View.GONE);
            container.removeAllViews();
        }
        // Focus is cleared and then requested again so the WebView takes focus back after the
        // video view is removed.
        WebView view = getH5WebView();
        if (view != null) {
            view.clearFocus();
            view.requestFocus();
        }
        Logger2.log("", "onHideCustomView:");
        setStatusBarVisibility(true);
        super.onHideCustomView();
        AppMethodBeat.o(7114);
    }

    @Nullable
    private FrameLayout getCustomContainer() {
        AppMethodBeat.i(7115);
        if (customContainer != null) {
            AppMethodBeat.o(7115);
            return customContainer;
        }
        if (h5BridgeContext == null) {
            AppMethodBeat.o(7115);
            return null;
        }
        H5Page h5Page = h5BridgeContext.getHost();
        if (h5Page == null) {
            AppMethodBeat.o(7115);
            return null;
        }
        // The container is looked up in the view the host page returns from createView, and the
        // cast expects Ids.customContainer to be a FrameLayout. If nothing is found the field
        // stays null, and the lookup runs again on the next call.
        View view = h5Page.createView();
        if (view != null) {
            customContainer = (FrameLayout) view.findViewById(Ids.customContainer);
        }
        FrameLayout ret = customContainer;
        AppMethodBeat.o(7115);
        return ret;
    }


    @Nullable
    private View getH5View() {
        AppMethodBeat.i(7116);
        if (h5BridgeContext == null) {
            AppMethodBeat.o(7116);
            return null;
        }
        H5Page page = h5BridgeContext.getHost();
        // Returns null when there is no bridge context, host page or layout holder; otherwise it
        // returns the holder's content view.
        if (page == null || page.createLayoutHolder() == null) {
            AppMethodBeat.o(7116);
            return null;
        }
        View view = page.createLayoutHolder().getContentView();
        AppMethodBeat.o(7116);
        return view;
    }

    @Nullable
    private H5WebView getH5WebView() {
        AppMethodBeat.i(7117);
        if (h5BridgeContext == null) {
            AppMethodBeat.o(7117);
            return null;
        }
        H5Page page = h5BridgeContext.getHost();
        if (page == null || page.createLayoutHolder() == null) {
            AppMethodBeat.o(7117);
            return null;
        }
        // Follows the same path as getH5View but returns the holder's WebView.
        H5WebView view = page.createLayoutHolder().getWebView();
        AppMethodBeat.o(7117);
        return view;
    }

    private void setStatusBarVisibility(boolean visible) {
        AppMethodBeat.i(7118);
        if (h5BridgeContext == null) {
            AppMethodBeat.o(7118);
            return;
        }
        Activity activity = h5BridgeContext.getActivity();
        if (activity == null) {
            AppMethodBeat.o(7118);
            return;
        }
        // setFlags uses FLAG_FULLSCREEN as the mask, so only that bit changes: true clears it
        // (value 0), false sets it, and other window flags keep their values.
        int flag = visible ? 0 : WindowManager.LayoutParams.FLAG_FULLSCREEN;
        activity.getWindow().setFlags(flag, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        AppMethodBeat.o(7118);
    }


    /**
     * 通过web的通信传递事件给native的bridge
     */
    public boolean dispatchBridgeEvent(String message) {
        AppMethodBeat.i(7119);
        // The prefix is checked on the raw message before decoding, and a null bridge context also
        // rejects the message.
        if (!TextUtils.isEmpty(message)
                && message.startsWith("bridge://bridge.example?message=")
                && h5BridgeContext != null) {
            String decoded;
            try {
                // URLDecoder turns %XX escapes into characters and '+' into spaces; a malformed
                // escape throws, and the message is rejected with false.
                decoded = URLDecoder.decode(message, "UTF-8");
            } catch (Throwable e) {
                AppMethodBeat.o(7119);
                return false;
            }
            if (TextUtils.isEmpty(decoded)) {
                AppMethodBeat.o(7119);
                return false;
            }
            String params = decoded.replace("bridge://bridge.example?message=", "");
            H5Event event = H5Event.toH5Event(params);
            // If toH5Event cannot make an event from the payload, false is returned, so onJsPrompt
            // falls back to the default handling.
            if (event == null) {
                AppMethodBeat.o(7119);
                return false;
            }
            h5BridgeContext.dispatch(event);
            AppMethodBeat.o(7119);
            return true;
        }
        AppMethodBeat.o(7119);
        return false;
    }

    @Nullable
    @Override
    public Bitmap getDefaultVideoPoster() {
        AppMethodBeat.i(7120);
        // The platform poster is asked for first. Only when it is null is
        // Drawables.defaultVideoPoster decoded from the activity's resources, which needs the
        // bridge context and its activity; otherwise super is called again to return its poster.
        if (super.getDefaultVideoPoster() == null) {
            Bitmap poster = BitmapFactory.decodeResource(h5BridgeContext.getActivity().getResources(), Drawables.defaultVideoPoster);
            AppMethodBeat.o(7120);
            return poster;
        } else {
            Bitmap poster = super.getDefaultVideoPoster();
            AppMethodBeat.o(7120);
            return poster;
        }
    }

}
