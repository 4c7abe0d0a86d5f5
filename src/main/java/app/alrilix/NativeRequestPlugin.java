/*
 * Handles the "issueNativeRequest" action sent from an H5 page. onPrepare adds that action as a
 * tag, and handleEvent reads url, method and params from the event, sends a GET or a POST through
 * H5Request, and writes the result back through the bridge. The response callbacks run later. They
 * drop the result when the hosting activity is gone or finishing. Otherwise they answer with
 * respondSuccess, or with respond(event, null) on error or when respondSuccess throws.
 */
package app.alrilix;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bx.calmelor.trace.core.AppMethodBeat;
import com.velvatra.android.h5container.core.H5Event;

import app.webview2.TagCollector;

import java.util.HashMap;

import h5.factory.AlriLix;

import app.h5bridge.H5BridgeBase;
import request.H5Request;
import app.rx.BaseObserver;

public class NativeRequestPlugin extends AlriLix {

    @Override
    public void onPrepare(TagCollector tagCollector) {
        AppMethodBeat.i(2087);
        tagCollector.addTag("issueNativeRequest");
        AppMethodBeat.o(2087);
    }

    @Override
    public void handleEvent(H5BridgeBase bridge, H5Event event) {
        AppMethodBeat.i(2089);
        if (TextUtils.equals(event.action, "issueNativeRequest")) {
            JSONObject param = event.getParams();
            // Without params there is no url, so the event ends here and the page gets no reply.
            if (param == null) {
                AppMethodBeat.o(2089);
                return;
            }
            String url = param.getString("url");
            String method = param.getString("method");
            String ps = param.getString("params");
            // A missing or empty url also ends the call without any reply.
            if (TextUtils.isEmpty(url)) {
                AppMethodBeat.o(2089);
                return;
            }
            // The comparison is case-sensitive, so "GET", a null method or any other value goes
            // down the POST branch.
            if (TextUtils.equals(method, "get")) {
                // The params string is not used on this path.
                H5Request.get(url, null).subscribe(new BaseObserver<Object>() {
                    @Override
                    public void onNext(Object o) {
                        AppMethodBeat.i(2007);
                        // the page may already be gone when the response arrives
                        if (h5Context.getActivity() == null || h5Context.getActivity().isFinishing()) {
                            AppMethodBeat.o(2007);
                            return;
                        }
                        try {
                            bridge.respondSuccess(event, o);
                        } catch (Throwable thr) {
                            // If respondSuccess throws, the page is still answered, with a null
                            // payload.
                            bridge.respond(event, null);
                        }
                        AppMethodBeat.o(2007);
                    }

                    @Override
                    public void onError(Throwable e) {
                        AppMethodBeat.i(2010);
                        if (h5Context.getActivity() == null || h5Context.getActivity().isFinishing()) {
                            AppMethodBeat.o(2010);
                            return;
                        }
                        bridge.respond(event, null);
                        AppMethodBeat.o(2010);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
            } else {
                // map stays null when params is empty, so the POST is then sent with a null map.
                HashMap map = null;
                if (!TextUtils.isEmpty(ps)) {
                    try {
                        // params must be a JSON object string; for example {"a":"1"} becomes a map
                        // with key a. A malformed string is answered with null, and no request is
                        // sent.
                        map = JSON.parseObject(ps, HashMap.class);
                    } catch (Throwable e) {
                        e.printStackTrace();
                        bridge.respond(event, null);
                        AppMethodBeat.o(2089);
                        return;
                    }
                }
                H5Request.post(url, map, null).subscribe(new BaseObserver<Object>() {
                    @Override
                    public void onNext(Object o) {
                        AppMethodBeat.i(2039);
                        // Same guard as the GET path, so a page that has closed is not answered.
                        if (h5Context.getActivity() == null || h5Context.getActivity().isFinishing()) {
                            AppMethodBeat.o(2039);
                            return;
                        }
                        try {
                            bridge.respondSuccess(event, o);
                        } catch (Throwable thr) {
                            bridge.respond(event, null);
                        }
                        AppMethodBeat.o(2039);
                    }

                    @Override
                    public void onError(Throwable e) {
                        AppMethodBeat.i(2040);
                        if (h5Context.getActivity() == null || h5Context.getActivity().isFinishing()) {
                            AppMethodBeat.o(2040);
                            return;
                        }
                        // Errors reach the page only as a null response; the Throwable itself is
                        // not passed on.
                        bridge.respond(event, null);
                        AppMethodBeat.o(2040);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
            }

        }
        AppMethodBeat.o(2089);
    }

}
