/*
 * Handles page lifecycle actions from the web page: closing the hosting activity, and injecting a
 * JavaScript bridge script when the page reports it is ready. The script text is built once per
 * plugin instance, cached in jsBridge, and handed to JsInjector together with a callback. When
 * injection reports back, onJsInjected notifies the bridge listener, marks the page complete for
 * "page_complete", and flags every H5Fragment and H5HalfFragment in the activity as visible. No
 * action here sends a response through the bridge.
 */
package com.velvatra.android.h5container.pluginext;

import android.app.Activity;
import android.text.TextUtils;
import android.webkit.ValueCallback;

import androidx.fragment.app.Fragment;

import com.bx.calmelor.trace.core.AppMethodBeat;
import com.velvatra.android.h5container.H5Fragment;
import com.velvatra.android.h5container.H5HalfFragment;
import com.velvatra.android.h5container.core.H5Event;
import com.velvatra.android.h5container.widget.H5WebView;

import app.webview2.TagCollector;

import inject.JsInjector;

import java.util.List;

import h5.factory.AlriLix;

import app.h5bridge.H5BridgeBase;

/**
 * 动作控制类插件
 */
public class PageActionPlugin extends AlriLix {

    /**
     * Filled lazily on the first injectJs call and reused for later injections by this plugin
     * instance.
     */
    private String jsBridge;

    /**
     * Three of the four names share the injection path; only "closeWebview" is handled separately.
     */
    @Override
    public void onPrepare(TagCollector tagCollector) {
        AppMethodBeat.i(6204);
        tagCollector.addTag("closeWebview");
        tagCollector.addTag("page_inject_bridge");
        tagCollector.addTag("page_complete");
        tagCollector.addTag("native_page_complete");
        AppMethodBeat.o(6204);
    }

    /**
     * Both branches need a live activity, and the check comes first, so neither closing nor
     * injection happens without one.
     */
    @Override
    public void handleEvent(final H5BridgeBase h5BridgeContext, final H5Event h5Event) {
        AppMethodBeat.i(6205);
        String action = h5Event.getAction();

        if (h5Context.getActivity() == null) {
            AppMethodBeat.o(6205);
            return;
        }
        if (TextUtils.equals(action, "closeWebview")) {
            closeH5Page();
        } else if (TextUtils.equals(action, "page_inject_bridge")
                || TextUtils.equals(action, "page_complete")
                || TextUtils.equals(action, "native_page_complete")) {
            //h5页面容器里进行 Js注入
            if (h5Context != null) {
                // The web view returned by h5Context.createWebView() is the injection target; if
                // it is null, injectJs returns early and this callback never runs.
                injectJs(h5Context.createWebView(), new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String s) {
                        // The action is captured so the callback knows which of the three actions
                        // triggered the injection.
                        onJsInjected(action, h5BridgeContext, s);
                    }
                });
            }
        }

        AppMethodBeat.o(6205);

    }

    /**
     * The bridge listener is told about the injection for all three actions, while
     * setPageComplete(true) is called only for "page_complete".
     */
    private void onJsInjected(String type, H5BridgeBase h5BridgeContext, String s) {
        AppMethodBeat.i(6208);
        if (h5Context.getBridgeListener() != null) {
            h5Context.getBridgeListener().onBridgeInjected();
        }

        if (TextUtils.equals(type, "page_complete")) {
            h5Context.setPageComplete(true);
        }

        Fragment fragment;
        // Every fragment currently in the activity's support fragment manager is visited, not just
        // the one hosting this page, so each H5Fragment and H5HalfFragment there is flagged.
        List<Fragment> fragmentList = h5BridgeContext.getActivity().getSupportFragmentManager().getFragments();
        for (int i = 0; i < fragmentList.size(); i++) {
            fragment = fragmentList.get(i);
            if (fragment instanceof H5Fragment) {
                ((H5Fragment) fragment).hasAppeared = true;
            }
            if (fragment instanceof H5HalfFragment) {
                ((H5HalfFragment) fragment).pageVisible = true;
            }
        }
        AppMethodBeat.o(6208);
    }

    /**
     * 关闭页面
     */
    private void closeH5Page() {
        // finish() is skipped when the activity is already finishing, so repeated close requests
        // have no further effect.
        AppMethodBeat.i(6207);
        Activity act;
        if (this.h5Context != null) {
            act = this.h5Context.getActivity();
            if (act != null && !act.isFinishing()) {
                act.finish();
            }
        }
        AppMethodBeat.o(6207);
    }

    /**
     * 向H5页面进行 js注入
     */
    private void injectJs(H5WebView page, ValueCallback<String> e) {
        // A null page returns before the script is built or injected, and the callback is not
        // called.
        AppMethodBeat.i(6206);
        if (page == null) {
            AppMethodBeat.o(6206);
            return;
        }
        // The script is assembled only when the cache is empty, so later injections reuse the same
        // text.
        if (TextUtils.isEmpty(jsBridge)) {
            // The script exits at once if window._YPP_JS_BRIDGE_ exists, so repeated injections
            // keep the first instance and its pending callbacks. call() maps old names through
            // MAP; for example, closeWebview is sent as "page_close". It then stores the callback
            // under an id like cb_1_<ms> and sends the URL-encoded JSON message through prompt()
            // with a bridge: scheme URL. callbackToWeb joins its arguments into one JSON string,
            // finds the callback and deletes it after use. Without needShell, a {code,result}
            // reply passes only result. The script finally dispatches YppJsBridgeReady.
            jsBridge = "\n" +
                    "(function bridge() {\n" +
                    "    if (window._YPP_JS_BRIDGE_) {\n" +
                    "        return;\n" +
                    "    }\n" +
                    "\n" +
                    "    /**\n" +
                    "     * 注意：语句后面一定要加 \";\"， 否则 iOS 中会报错\n" +
                    "     */\n" +
                    "\n" +
                    "    var MAP = {\n" +
                    "        closeWebview: \"page_close\",\n" +
                    "        triggerWebviewError: \"page_triggerError\",\n" +
                    "        closePullEffect: \"ui_disableBounces\",\n" +
                    "        setNavbarType: \"ui_setNavbarType\",\n" +
                    "        setWebviewDisplayType: \"ui_setDisplayType\",\n" +
                    "        enablePullToRefresh: \"ui_enablePullToRefresh\",\n" +
                    "        closeLoading: \"ui_refreshComplete\",\n" +
                    "        setShareOptions: \"share_setOptions\",\n" +
                    "        openSharePicker: \"share_openSharePicker\",\n" +
                    "        getDeviceInfo: \"device_getDeviceInfo\",\n" +
                    "        disableSwipeBack: \"ui_disableSwipeBack\",\n" +
                    "        dispatchEvent: \"app_dispatchEvent\",\n" +
                    "        saveImage: \"image_saveToAlbum\",\n" +
                    "        openAudioMemos: \"audio_simpleRecord\",\n" +
                    "        openAudioMemosInHeadless: \"audio_recordService\",\n" +
                    "        checkAudioMode: \"audio_checkMode\",\n" +
                    "        getAuthInfo: \"audio_checkRecordGranted\",\n" +
                    "        issueAuthPicker: \"audio_acquireRecordAuth\",\n" +
                    "        isSpecifiedAppInstalled: \"app_isAppInstalled\",\n" +
                    "        openSpecifiedApp: \"app_openApp\",\n" +
                    "        issueCollectRequest: \"log_trackEvent\"\n" +
                    "    };\n" +
                    "\n" +
                    "    var uniqueId = 1;\n" +
                    "    var responseCallbacks = {};\n" +
                    "    var events = {};\n" +
                    "\n" +
                    "    function generateCallbackId(message, callback, needShell) {\n" +
                    "        if (callback) {\n" +
                    "            var callbackId = 'cb_' + (uniqueId++) + '_' + new Date().getTime();\n" +
                    "\n" +
                    "            responseCallbacks[callbackId] = {\n" +
                    "                callback: callback,\n" +
                    "                needShell: needShell\n" +
                    "            };\n" +
                    "            message.callbackId = callbackId;\n" +
                    "        }\n" +
                    "    }\n" +
                    "\n" +
                    "    // 如果不带 needShell 参数，则返回的结果中不会带 code/result/msg 的壳\n" +
                    "    function call(action, params, callback, needShell) {\n" +
                    "        var message = {\n" +
                    "            action: action,\n" +
                    "            params: params,\n" +
                    "        };\n" +
                    "        if (MAP[action]) {\n" +
                    "            message.action = MAP[action];\n" +
                    "        }\n" +
                    "        generateCallbackId(message, callback, needShell);\n" +
                    "        var encodeMessageJson = encodeURIComponent(JSON.stringify(message));\n" +
                    "        prompt('bridge://bridge.example?message=' + encodeMessageJson, \"\");\n" +
                    "    }\n" +
                    "\n" +
                    "    function callbackToWeb() {\n" +
                    "        var jsonData = '';\n" +
                    "        for (var i = 0; i < arguments.length; i++) {\n" +
                    "            jsonData += arguments[i];\n" +
                    "        }\n" +
                    "        jsonData = JSON.parse(jsonData);\n" +
                    "\n" +
                    "        if (jsonData.callbackId) {\n" +
                    "            var responseData = jsonData.responseData;\n" +
                    "            var savedData = responseCallbacks[jsonData.callbackId];\n" +
                    "            if (!savedData || !responseData) {\n" +
                    "                return;\n" +
                    "            }\n" +
                    "            var callback = savedData.callback;\n" +
                    "            var needShell = savedData.needShell;\n" +
                    "            if (!needShell && responseData.hasOwnProperty('code') && responseData.hasOwnProperty('result')) {\n" +
                    "                callback(responseData.result);\n" +
                    "            } else {\n" +
                    "                callback(responseData);\n" +
                    "            }\n" +
                    "            delete responseCallbacks[jsonData.callbackId];\n" +
                    "        }\n" +
                    "    }\n" +
                    "\n" +
                    "    function bindEvent(type, callback) {\n" +
                    "        if (callback) {\n" +
                    "            if (!events.hasOwnProperty(type)) events[type] = [];\n" +
                    "            events[type].push({ type: type, callback: callback });\n" +
                    "        }\n" +
                    "    }\n" +
                    "\n" +
                    "    function unbindEvent(type, callback) {\n" +
                    "        if (!events.hasOwnProperty(type)) return;\n" +
                    "\n" +
                    "        if (!callback) {\n" +
                    "            delete events[type];\n" +
                    "        } else {\n" +
                    "            events[type] = events[type].filter(function (it) {\n" +
                    "                return it.callback !== callback;\n" +
                    "            })\n" +
                    "        }\n" +
                    "    }\n" +
                    "\n" +
                    "    window._YPP_JS_BRIDGE_ = {\n" +
                    "        bindEvent: bindEvent,\n" +
                    "        unbindEvent: unbindEvent,\n" +
                    "        call: call,\n" +
                    "\n" +
                    "        /** native 调用此方法回调前端 */\n" +
                    "        callbackToWeb: callbackToWeb,\n" +
                    "        /** native 调用此方法来触发前端事件 */\n" +
                    "        onEvent: function (type, args) {\n" +
                    "            // 兼容 2.0 以前版本的 bridge\n" +
                    "            if (type === 'pullToRefresh' && window.onYppRefresh) {\n" +
                    "                window.onYppRefresh(args)\n" +
                    "            }\n" +
                    "            var targets = events[type] || [];\n" +
                    "            targets.forEach(function (it) {\n" +
                    "                it.callback && it.callback({ type: type, data: args });\n" +
                    "            })\n" +
                    "        },\n" +
                    "    };\n" +
                    "\n" +
                    "    var event = new Event('YppJsBridgeReady');\n" +
                    "    document.dispatchEvent(event);\n" +
                    "})();\n" +
                    "";
        }
        // The caller's callback is passed through unchanged to JsInjector.inject.
        JsInjector.inject(page, jsBridge, e);
        AppMethodBeat.o(6206);
    }

}
