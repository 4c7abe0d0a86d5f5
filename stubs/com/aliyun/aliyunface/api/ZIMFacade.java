/*
 * Stand-in for the Aliyun face-verification SDK (not served by any registry). No verification
 * service is here: every verification answers "not available" (code NOT_AVAILABLE) to its callback.
 * The device description it gives is the model and Android version, as JSON.
 */
package com.aliyun.aliyunface.api;

import android.content.Context;
import android.os.Build;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

public class ZIMFacade {
    public static final int NOT_AVAILABLE = -1;

    ZIMFacade() {
    }

    public static void install(Context context) {
    }

    public static String getMetaInfos(Context context) {
        try {
            return new JSONObject()
                    .put("deviceType", "android")
                    .put("deviceModel", Build.MODEL)
                    .put("osVersion", Build.VERSION.RELEASE)
                    .toString();
        } catch (JSONException e) {
            return "{}";
        }
    }

    public void verify(String certifyId, boolean useMsgBox, Map<String, String> params, ZIMCallback callback) {
        if (callback != null) {
            ZIMResponse response = new ZIMResponse();
            response.code = NOT_AVAILABLE;
            response.reason = "not available";
            response.msg = "face verification is not available here";
            callback.response(response);
        }
    }
}
