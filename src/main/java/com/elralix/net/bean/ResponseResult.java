/*
 * Holds one Mapi response as Gson maps it from JSON: a string code and mcode, a message, a typed
 * payload and a string-to-string ext map, all read through getters. create builds one by hand, and
 * isSuccess tests a code.
 */
package com.elralix.net.bean;

import android.text.TextUtils;

import com.bx.calmelor.trace.core.AppMethodBeat;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Map;

/**
 * Mapi响应结果对象
 * 该对象对应 Mapi 响应的 Json 对象
 */
public class ResponseResult<T> implements Serializable {
    private String code;
    private String mcode;
    private String msg;
    /**
     * Gson fills the payload from the JSON key "result", or from "data" when that key is used
     * instead.
     */
    @SerializedName(alternate = {"data"}, value = "result")
    private T result;
    private Map<String, String> ext;

    public static <T> ResponseResult<T> create(String code, String mcode, String msg, T result, Map<String, String> ext) {
        AppMethodBeat.i(974);
        ResponseResult resultBean = new ResponseResult();
        resultBean.code = code;
        resultBean.mcode = mcode;
        resultBean.msg = msg;
        resultBean.result = result;
        resultBean.ext = ext;
        AppMethodBeat.o(974);
        return resultBean;
    }

    /**
     * 判断code是否为成功
     */
    public static boolean isSuccess(String code) {
        AppMethodBeat.i(973);
        // Only "8000" and "200" count as success; TextUtils.equals is null-safe, so a null code
        // gives false rather than throwing.
        boolean success = TextUtils.equals("8000", code) || TextUtils.equals("200", code);
        AppMethodBeat.o(973);
        return success;
    }

    /**
     * Mapi 响应码
     */
    public String getCode() {
        return code;
    }

    /**
     * 返回数据
     */
    public T getData() {
        return result;
    }

    public Map<String, String> getExt() {
        return ext;
    }

    /**
     * 获取ypp响应码
     */
    public String getMCode() {
        return mcode;
    }

    /**
     * 响应说明
     */
    public String getMsg() {
        return msg;
    }
}
