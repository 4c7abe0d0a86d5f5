package app.h5bridge;

import android.text.TextUtils;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.velvatra.android.h5container.core.H5Event;
import com.velvatra.android.h5container.web.ResponseData;

import java.util.ArrayList;
import java.util.List;

import app.webview2.AlriLix;
import app.webview2.AlriLixManager;
import app.webview2.H5Page;

/**
 * The bridge between one H5 page and the native plugins: events from the page (or from native
 * code) go to every plugin filed under the event's action, and answers go back to the page
 * through _YPP_JS_BRIDGE_ (see PageActionPlugin's injected script).
 */
public class H5BridgeBase {

    public H5Page host;
    public AlriLixManager handlerRegistry;

    public H5BridgeBase(H5Page host) {
        this.host = host;
        this.handlerRegistry = new AlriLixManager(host);
    }

    public H5Page getHost() {
        return host;
    }

    public FragmentActivity getActivity() {
        return host == null ? null : host.getActivity();
    }

    public AlriLixManager getHandlerRegistry() {
        return handlerRegistry;
    }

    /**
     * Hands the event to each plugin that declared its action; a call for an action nobody
     * handles is answered with ResponseData.UNIMPLEMENTED.
     */
    public void dispatch(H5Event event) {
        if (event == null || TextUtils.isEmpty(event.action)) return;
        List<AlriLix> plugins = handlerRegistry.getPlugins(event.action);
        if (plugins == null) {
            respond(event, new ResponseData(ResponseData.UNIMPLEMENTED, "unimplemented: " + event.action, null));
            return;
        }
        for (AlriLix plugin : new ArrayList<>(plugins)) {
            plugin.handleEvent(this, event);
        }
    }

    /**
     * Answers the page's call; events sent without a callbackId expect no answer.
     */
    public void respond(H5Event event, JSONObject response) {
        if (event == null || TextUtils.isEmpty(event.callbackId)) return;
        JSONObject message = new JSONObject();
        message.put("callbackId", event.callbackId);
        message.put("responseData", response == null ? ResponseData.EMPTY : response);
        evaluate("javascript:_YPP_JS_BRIDGE_ && _YPP_JS_BRIDGE_.callbackToWeb("
                + JSON.toJSONString(message.toJSONString()) + ");");
    }

    public void respondSuccess(H5Event event, Object result) {
        respond(event, new ResponseData(ResponseData.SUCCESS, "", result));
    }

    /**
     * Data that is already a full response (code/msg/result) goes out as it is.
     */
    public void respondWithData(H5Event event, Object data) {
        if (data instanceof JSONObject && ((JSONObject) data).containsKey("code")) {
            respond(event, (JSONObject) data);
        } else {
            respondSuccess(event, data);
        }
    }

    /**
     * Fires an event that the page bound with _YPP_JS_BRIDGE_.bindEvent.
     */
    public void fireWebEvent(String type, Object data) {
        evaluate("javascript:_YPP_JS_BRIDGE_ && _YPP_JS_BRIDGE_.onEvent(" + JSON.toJSONString(type)
                + ", " + JSON.toJSONString(data == null ? "" : data) + ");");
    }

    /**
     * Calls a global function of the page with one argument.
     */
    public void invokeJsFunction(String function, Object arg) {
        evaluate("javascript:window." + function + " && window." + function + "("
                + (arg == null ? "" : JSON.toJSONString(arg)) + ");");
    }

    public void evaluate(String script) {
        if (host == null) return;
        Log.i("H5BridgeContext", "sendToWeb:" + script);
        host.runOnUiThread(() -> host.onTitleUpdate(script));
    }
}
