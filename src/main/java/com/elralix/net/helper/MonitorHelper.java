/*
 * Reports the timing and sizes of one network call to StatsReporter when cat monitoring is on. The
 * other static helpers derive the reported path, request length and buffered response size. The
 * type passed is the constant from getMonitorType.
 */
package com.elralix.net.helper;

import android.net.Uri;
import android.text.TextUtils;

import com.bx.calmelor.trace.core.AppMethodBeat;
import com.elralix.net.ApiServiceManager;

import fp.StatsReporter;

import java.io.IOException;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

public class MonitorHelper {
    public static void monitor(long startTimeMillis, long endTimeMillis, Request request, Response response, int stateCode) {
        AppMethodBeat.i(1180);
        if (!ApiServiceManager.getInstance().openCat()) {
            AppMethodBeat.o(1180);
            return;
        }
        try {
            // Duration is the millisecond difference cast to int. A null response reports size 0.
            // Any exception from building or sending the report is printed rather than thrown to
            // the caller.
            StatsReporter.getInstance().report(startTimeMillis, getRequestPath(request), 0, getMonitorType(), stateCode, getRequestBodyLength(request)
                    , response != null ? getResponseBodySize(response) : 0, (int) (endTimeMillis - startTimeMillis));
        } catch (Exception e) {
            e.printStackTrace();
        }
        AppMethodBeat.o(1180);
    }

    /**
     * This value is passed unchanged as the type argument of each report.
     */
    public static int getMonitorType() {
        return 8;
    }

    public static String getRequestPath(Request request) {
        AppMethodBeat.i(1182);
        if (request.url() == null) {
            AppMethodBeat.o(1182);
            return "";
        }
        String urlStr = request.url().toString();
        Uri uri = Uri.parse(urlStr);
        String path = uri.getPath();
        if (!TextUtils.isEmpty(path)) {
            // Only one leading slash is removed, so "/v1/user/info" becomes "v1/user/info". An
            // empty path falls through and returns the full URL string.
            if (path.startsWith("/")) {
                String result = path.substring(path.indexOf("/") + 1);
                AppMethodBeat.o(1182);
                return result;
            }
        }
        AppMethodBeat.o(1182);
        return urlStr;
    }

    public static long getRequestBodyLength(Request request) {
        AppMethodBeat.i(1184);
        if (request.body() == null) {
            AppMethodBeat.o(1184);
            return 0L;
        } else {
            try {
                // OkHttp's contentLength may be -1 when the length is unknown, and that value is
                // returned as is. An IOException yields 0.
                long result = request.body().contentLength();
                AppMethodBeat.o(1184);
                return result;
            } catch (IOException e) {
                e.printStackTrace();
                AppMethodBeat.o(1184);
                return 0L;
            }
        }
    }

    public static long getResponseBodySize(Response response) {
        AppMethodBeat.i(1185);
        ResponseBody body = response.body();
        long result = 0;
        if (body != null) {
            BufferedSource source = body.source();
            if (source != null) {
                // Only bytes already buffered are counted; nothing is read here, so the result
                // depends on how much of the body has been consumed or peeked, e.g. by
                // RequestHelper.getResponseStr.
                Buffer buffer = source.buffer();
                if (buffer != null) {
                    result = buffer.size();
                }
            }
        }
        AppMethodBeat.o(1185);
        return result;
    }
}
