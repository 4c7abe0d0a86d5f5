/*
 * Answers the H5 bridge's "issueAuthPicker" action when its params carry type "recordAudio":
 * onPrepare registers the action tag, handleEvent filters the event, and requestRecordAudio asks
 * for the microphone permission and responds to that same event. The reply is asynchronous and
 * arrives only after the permission result.
 */
package alrilix;

import android.Manifest;
import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.bx.calmelor.trace.core.AppMethodBeat;
import com.velvatra.android.h5container.core.H5Event;
import com.velvatra.android.h5container.web.ResponseData;

import h5.factory.AlriLix;

import app.h5bridge.H5BridgeBase;

import app.webview2.TagCollector;

/**
 * H5 plugin that requests the record audio permission for the "issueAuthPicker" action.
 */
public class RecordAudioAuthPlugin extends AlriLix {
    @SuppressLint("CheckResult")
    public final void requestRecordAudio(H5BridgeBase h5BridgeBase, H5Event event) {
        AppMethodBeat.i(44);
        RxPermissions requester = new RxPermissions(h5BridgeBase.getActivity());
        // The response is sent from the subscriber once the permission result arrives, which can
        // be after this method has returned.
        requester.request(Manifest.permission.RECORD_AUDIO).subscribe(granted -> {
            AppMethodBeat.i(45);
            // A grant is reported as success "1" and a denial as "0".
            String value = granted ? "1" : "0";
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("success", value);
            h5BridgeBase.respond(event, new ResponseData(0, "", jsonObject));

            AppMethodBeat.o(45);
        });
        AppMethodBeat.o(44);
    }

    @Override
    public void onPrepare(TagCollector collector) {
        AppMethodBeat.i(42);
        collector.addTag("issueAuthPicker");
        AppMethodBeat.o(42);
    }

    @Override
    public void handleEvent(H5BridgeBase h5BridgeBase, H5Event event) {
        AppMethodBeat.i(43);
        String action = event.getAction();
        JSONObject params = event.getParams();
        // The params null check runs before getString; any other action or type gets no response
        // at all.
        if (TextUtils.equals(action, "issueAuthPicker") && params != null && TextUtils.equals(params.getString("type"), "recordAudio")) {
            requestRecordAudio(h5BridgeBase, event);
        }
        AppMethodBeat.o(43);
    }
}
