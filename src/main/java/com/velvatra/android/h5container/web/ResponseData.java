/*
 * Bridge response stored as a fastjson JSONObject with the three keys code, msg and result, plus
 * constants for common codes and a prompt text.
 */
package com.velvatra.android.h5container.web;

import com.alibaba.fastjson.JSONObject;
import com.bx.calmelor.trace.core.AppMethodBeat;

public class ResponseData extends JSONObject {
    public static final int UNDEFINED = -10000;
    public static final int UNIMPLEMENTED = -10001;
    public static final int EMPTY_IMPLEMENTED = -10002;
    public static final int SUCCESS = 0;
    public static final int NETWORK_ERROR = 8020;
    public static final String NETWORK_PROMPT = "网络失败";
    /**
     * Shared response with code 0 (the SUCCESS value), a null msg and an empty JSONObject as
     * result.
     */
    public static ResponseData EMPTY;

    public ResponseData(int code, String msg, Object result) {
        AppMethodBeat.i(7087);
        this.put("code", code);
        this.put("msg", msg);
        this.put("result", result);
        AppMethodBeat.o(7087);
    }

    static {
        AppMethodBeat.i(7088);
        EMPTY = new ResponseData(0, (String) null, new JSONObject());
        AppMethodBeat.o(7088);
    }
}
