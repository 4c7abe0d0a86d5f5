/*
 * Turns HTTP responses into ApiException values and reads request and response bodies as UTF-8
 * strings. In getCatCode, a non-200 status becomes an exception carrying that status. A 200 body
 * is read with getResponseStr and parsed by parseApiException into a ResponseResult. Missing
 * responses and bodies get code -4001; unparseable ones, -4002. Empty or non-success codes are
 * passed to ApiServiceManager.onResponseError.
 */
package com.elralix.net.helper;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.bx.calmelor.trace.core.AppMethodBeat;
import com.elralix.net.ApiServiceManager;
import com.elralix.net.bean.ResponseResult;
import com.elralix.net.exception.ApiException;
import com.elralix.net.retrofit.ApiDefaultConfig;
import com.elralix.net.util.JsonUtil;

import java.io.IOException;

import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

public class RequestHelper {

    /**
     * An exception is returned even for a success code, so callers must check its code. The error
     * listener is notified only when the code is empty or not a success.
     */
    public static ApiException parseApiException(String responseStr) {
        AppMethodBeat.i(1203);
        ApiException e;
        String stateCode = null;
        if (TextUtils.isEmpty(responseStr)) {
            e = (new ApiException("-4001", "请求异常，请稍后再试"));
        } else {
            ResponseResult rsp = JsonUtil.fromJson(responseStr, ResponseResult.class);
            if (rsp == null) {
                e = (new ApiException("-4002", "数据解析出错啦，请稍后再试"));
            } else {
                stateCode = rsp.getCode();
                if (TextUtils.isEmpty(stateCode)) {
                    e = (new ApiException("-4002", "数据解析出错啦，请稍后再试"));
                } else {
                    e = (new ApiException(stateCode, rsp.getMsg(), rsp.getData()));
                }
            }
        }
        // stateCode stays null in the empty-body and parse-failure branches, so those cases always
        // notify the listener.
        if (TextUtils.isEmpty(stateCode) || !ResponseResult.isSuccess(stateCode)) {
            ApiServiceManager.getInstance().onResponseError(e);
        }
        AppMethodBeat.o(1203);
        return e;
    }

    @NonNull
    public static ApiException getCatCode(Response response) {
        AppMethodBeat.i(1202);
        if (response == null) {
            ApiException e = (new ApiException("-4001", "请求异常，请稍后再试"));
            ApiServiceManager.getInstance().onResponseError(e);
            AppMethodBeat.o(1202);
            return e;
        }
        int statesCode = response.code();
        // A status such as 404 becomes ApiException("404", "") without reading the body and
        // without calling onResponseError.
        ApiException ae = 200 == statesCode ? parseApiException(getResponseStr(response)) : new ApiException(String.valueOf(statesCode), "");
        AppMethodBeat.o(1202);
        return ae;
    }

    public static String getRequestStr(Request request) {
        AppMethodBeat.i(1200);
        RequestBody body = request.body();
        String bodyStr = null;
        if (body != null) {
            Buffer buffer = new Buffer();
            try {
                // If writing fails, the exception is printed and whatever was written so far is
                // still decoded.
                body.writeTo(buffer);
            } catch (IOException e) {
                e.printStackTrace();
            }
            bodyStr = buffer.clone().readString(ApiDefaultConfig.CHARSET_UTF8);
        }
        AppMethodBeat.o(1200);
        return bodyStr;
    }

    public static String getResponseStr(Response response) {
        AppMethodBeat.i(1201);
        ResponseBody body = response.body();
        String bodyStr = null;
        if (body != null) {
            BufferedSource source = body.source();
            try {
                // This loads the whole body into the source's buffer. Reading a clone leaves those
                // bytes in place for the body's eventual consumer.
                source.request(Long.MAX_VALUE); // Buffer the entire body.
            } catch (IOException e) {
                e.printStackTrace();
            }
            bodyStr = source.buffer().clone().readString(ApiDefaultConfig.CHARSET_UTF8);
        }
        AppMethodBeat.o(1201);
        return bodyStr;
    }
}
