/*
 * Serves three bridge actions from web pages: proxied HTTP requests, decryption of a response and
 * encryption of a request body with signed headers. onPrepare registers the three action names,
 * and handleEvent reads the event's params and branches on event.action. Request results come back
 * asynchronously through observers subscribed to H5Request.get or post, and these drop the answer
 * once the host activity is gone or finishing. Encrypt and decrypt answer synchronously with code
 * 0 and a JSON object carrying a "success" flag. generateHeaderMap and sign build the header set
 * returned with an encrypted body.
 */
package com.velvatra.android.h5container.plugin.network;

import android.text.TextUtils;
import android.util.Base64;
import android.yupaopao.mapisign.MapiSign;

import app.webview.H5Container;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bx.calmelor.trace.core.AppMethodBeat;
import com.elralix.net.retrofit.HeaderConfig;
import com.velvatra.android.h5container.core.H5Event;
import com.velvatra.android.h5container.web.ResponseData;
import com.velvatra.environment.EnvironmentService;

import app.webview2.TagCollector;

import app.util4.NetworkUtils2;

import java.util.HashMap;
import java.util.UUID;

import h5.factory.AlriLix;

import app.h5bridge.H5BridgeBase;

import request.H5Request;

import rx.BaseObserver;

public class NetworkPlugin extends AlriLix {
    public static final String ACTION_MAPI = "network_mapi";
    public static final String ACTION_ENCTYPT = "network_encrypt";
    public static final String ACTION_DECRYPT = "network_decrypt";
    /**
     * Used as a header name in generateHeaderMap; its value is a random UUID with the dashes
     * removed, so 32 hex characters.
     */
    public static final String Framework_Trace_Id = "Framework_Trace_Id";

    /**
     * Null params end the call with no response to the page. The action checks are separate ifs
     * rather than else-if, but an action equals at most one name, so at most one branch runs.
     * Every return path calls AppMethodBeat.o with the same id 6117 used by AppMethodBeat.i.
     */
    @Override
    public void handleEvent(final H5BridgeBase bridge, final H5Event event) {
        AppMethodBeat.i(6117);
        JSONObject json = event.getParams();
        if (json == null) {
            AppMethodBeat.o(6117);
            return;
        }
        // A missing or empty "url" also returns without responding.
        if (TextUtils.equals(event.action, ACTION_MAPI)) {
            String url = json.getString("url");
            String method = json.getString("method");
            String jsonParams = json.getString("params");
            String headers = json.getString("headers");
            if (TextUtils.isEmpty(url)) {
                AppMethodBeat.o(6117);
                return;
            }
            HashMap<String, String> headerMap = null;
            //get 请求
            if (TextUtils.equals(method, "GET")) {
                if (!TextUtils.isEmpty(headers)) {
                    try {
                        // "headers" must be a JSON object string such as {"X-A":"1"}; if parsing
                        // throws, the page gets the 8020 failure and no request is sent.
                        headerMap = JSON.parseObject(headers, HashMap.class);
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                        bridge.respond(event, new ResponseData(8020, "网络失败", null));
                        AppMethodBeat.o(6117);
                        return;
                    }
                }
                // The GET branch does not send "params"; only url and the parsed headers, which
                // may be null, reach H5Request.get.
                H5Request.get(url, headerMap)
                        .subscribe(new BaseObserver<Object>() {
                            @Override
                            public void onNext(Object o) {
                                AppMethodBeat.i(6107);
                                // Once the activity is gone or finishing, the result is discarded,
                                // so the page's callback never fires for this request.
                                if (h5Context.getActivity() == null || h5Context.getActivity().isFinishing()) {
                                    AppMethodBeat.o(6107);
                                    return;
                                }
                                try {
                                    bridge.respondWithData(event, o);
                                } catch (Throwable e) {
                                    // The retry repeats the same call with the same data, so an
                                    // exception thrown here leaves onNext.
                                    bridge.respondWithData(event, o);
                                }
                                AppMethodBeat.o(6107);
                            }

                            @Override
                            public void onError(Throwable e) {
                                AppMethodBeat.i(6108);
                                if (h5Context.getActivity() == null || h5Context.getActivity().isFinishing()) {
                                    AppMethodBeat.o(6108);
                                    return;
                                }
                                bridge.respond(event, new ResponseData(8020, "网络失败", null));
                                AppMethodBeat.o(6108);
                            }

                            @Override
                            public void onComplete() {
                            }
                        });
            } else {
                //其他请求

                HashMap<String, Object> bodyMap = null;
                //解析参数
                if (!TextUtils.isEmpty(jsonParams)) {
                    try {
                        // "params" must be a JSON object string; when it is absent the body map
                        // stays null and post is called with null.
                        bodyMap = JSON.parseObject(jsonParams, HashMap.class);
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                        bridge.respond(event, new ResponseData(8020, "网络失败", null));
                        AppMethodBeat.o(6117);
                        return;
                    }
                }
                //解析请求头
                if (!TextUtils.isEmpty(headers)) {
                    try {
                        headerMap = JSON.parseObject(headers, HashMap.class);
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                        bridge.respond(event, new ResponseData(8020, "网络失败", null));
                        AppMethodBeat.o(6117);
                        return;
                    }
                }
                // Every non-GET method is sent through H5Request.post; the method string itself is
                // not passed on.
                H5Request.post(url, bodyMap, headerMap)
                        .subscribe(new BaseObserver<Object>() {
                            @Override
                            public void onNext(Object o) {
                                AppMethodBeat.i(6114);
                                if (h5Context.getActivity() == null || h5Context.getActivity().isFinishing()) {
                                    AppMethodBeat.o(6114);
                                    return;
                                }
                                try {
                                    bridge.respondWithData(event, o);
                                } catch (Throwable e) {
                                    bridge.respondWithData(event, o);
                                }
                                AppMethodBeat.o(6114);
                            }

                            @Override
                            public void onError(Throwable e) {
                                AppMethodBeat.i(6115);
                                if (h5Context.getActivity() == null || h5Context.getActivity().isFinishing()) {
                                    AppMethodBeat.o(6115);
                                    return;
                                }
                                bridge.respond(event, new ResponseData(8020, "网络失败", null));
                                AppMethodBeat.o(6115);
                            }

                            @Override
                            public void onComplete() {
                            }
                        });
            }
        }
        if (TextUtils.equals(event.action, ACTION_DECRYPT)) {
            try {
                // An empty or missing "response" gives {"success":false} without calling MapiSign.
                String response = json.getString("response");
                JSONObject responseJson = new JSONObject();
                if (TextUtils.isEmpty(response)) {
                    responseJson.put("success", false);
                    bridge.respond(event, new ResponseData(0, "", responseJson));
                } else {
                    // The string's bytes use the platform default charset. JSON.parse turns the
                    // decrypted text into an object, array or primitive, so "result" keeps
                    // whatever JSON type was encrypted.
                    String result = MapiSign.decrypt(response.getBytes());
                    responseJson.put("success", true);
                    responseJson.put("result", JSON.parse(result));
                    bridge.respond(event, new ResponseData(0, "", responseJson));
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                JSONObject failJson = new JSONObject();
                failJson.put("success", false);
                bridge.respond(event, new ResponseData(0, "", failJson));
                AppMethodBeat.o(6117);
                return;
            }
        }
        if (TextUtils.equals(event.action, ACTION_ENCTYPT)) {
            try {
                String body = json.getString("body");
                String header = json.getString("header");
                String accessToken = "";
                if (!TextUtils.isEmpty(header)) {
                    try {
                        // The header JSON may omit X-AccessToken, in which case accessToken
                        // becomes null; generateHeaderMap treats null like empty.
                        accessToken = JSON.parseObject(header).getString("X-AccessToken");
                    } catch (Throwable e) {
                        e.printStackTrace();
                        JSONObject failJson = new JSONObject();
                        failJson.put("success", false);
                        bridge.respond(event, new ResponseData(0, "", failJson));
                        AppMethodBeat.o(6117);
                        return;
                    }
                }

                JSONObject responseJson = new JSONObject();
                if (TextUtils.isEmpty(body)) {
                    responseJson.put("success", false);
                    bridge.respond(event, new ResponseData(0, "", responseJson));
                } else {
                    // The encrypted bytes are turned back into a String with the platform default
                    // charset for the "body" field.
                    byte[] encryptByte = MapiSign.encrypt(body);
                    if (encryptByte == null || encryptByte.length == 0) {
                        responseJson.put("success", false);
                        bridge.respond(event, new ResponseData(0, "", responseJson));
                    } else {
                        String encrypt = new String(encryptByte);
                        if (TextUtils.isEmpty(encrypt)) {
                            responseJson.put("success", false);
                            bridge.respond(event, new ResponseData(0, "", responseJson));
                        }
                        // The signed headers are computed over the plaintext body, not over the
                        // encrypted text placed in "body".
                        HashMap<String, String> headerMap = generateHeaderMap(accessToken, body);
                        responseJson.put("body", encrypt);
                        responseJson.put("header", headerMap);
                        responseJson.put("success", true);
                        bridge.respond(event, new ResponseData(0, "", responseJson));
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                AppMethodBeat.o(6117);
                return;
            }
        }
        AppMethodBeat.o(6117);

    }

    /**
     * The order of the puts matters: X-Authentication is computed over the map as it is at that
     * point, so it covers X-Udid, X-Client-Time, X-Sign, X-AccessToken, X-NetWork and X-User-Agent
     * but not the trace id added after it.
     */
    private HashMap<String, String> generateHeaderMap(String accessToken, String body) {
        AppMethodBeat.i(6118);
        HashMap<String, String> headerMap = new HashMap<>();
        headerMap.put("X-Udid", HeaderConfig.getUDID());
        // Milliseconds since the epoch, taken when the headers are built.
        headerMap.put("X-Client-Time", String.valueOf(System.currentTimeMillis()));
        headerMap.put("X-Sign", sign(body));

        // A non-empty token from the container's bridge config wins over the one the page sent;
        // the page's token is used only when the config has none, and null becomes "".
        if ((!TextUtils.isEmpty(H5Container.getBridgeConfig().getAccessToken()))) {
            accessToken = H5Container.getBridgeConfig().getAccessToken();
        } else if (TextUtils.isEmpty(accessToken)) {
            accessToken = "";
        }
        headerMap.put("X-AccessToken", accessToken);
        headerMap.put("X-NetWork", NetworkUtils2.getNetworkTypeName(EnvironmentService.getInstance().getContext()));
        headerMap.put("X-User-Agent", HeaderConfig.UA);
        headerMap.put("X-Authentication", MapiSign.makeSignature(EnvironmentService.getInstance().getContext(), headerMap));
        headerMap.put(Framework_Trace_Id, UUID.randomUUID().toString().replace("-", ""));
        AppMethodBeat.o(6118);
        return headerMap;
    }

    /**
     * The body's bytes (default charset) are Base64-encoded with NO_WRAP, so no line breaks; for
     * example "abc" becomes "YWJj" before signing. Any exception yields the literal "unknown", so
     * the header map is still built.
     */
    private String sign(String original) {
        AppMethodBeat.i(6119);
        try {
            String result = MapiSign.makeSignature(EnvironmentService.getInstance().getContext(), Base64.encodeToString(original.getBytes(), Base64.NO_WRAP));
            AppMethodBeat.o(6119);
            return result;
        } catch (Exception ex) {
            AppMethodBeat.o(6119);
            return "unknown";
        }

    }

    /**
     * The three names added here are the action strings that handleEvent compares against.
     */
    @Override
    public void onPrepare(TagCollector collector) {
        AppMethodBeat.i(6116);
        collector.addTag(ACTION_MAPI);
        collector.addTag(ACTION_DECRYPT);
        collector.addTag(ACTION_ENCTYPT);
        AppMethodBeat.o(6116);
    }
}
