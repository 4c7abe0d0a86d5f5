/*
 * Checked exception carrying an error code string alongside the message, with an optional result
 * payload, extension map and a separate cause throwable. The static constants mix two kinds of
 * values: user-facing message texts and code strings, which callers compare with equals, as
 * ApiConfig.onResponseError does for the logout and update codes. The constructors differ only in
 * which optional fields they fill. The fields are public and mutable and are also exposed through
 * getters.
 */
package com.velvatra.android.pt.commonbiz.net;

import com.bx.calmelor.trace.core.AppMethodBeat;

import java.util.Map;

/**
 * 错误异常
 */
public class CommonbizApiException extends Exception {
    public static final int ERROR_NOTOAST_LEN = 4;
    public static final String ERROR_NETWORK = "网络连接失败,请检查网络连接";
    public static final String ERROR_TIMEOUT = "网络连接超时,请重试";
    /**
     * ERROR_REQUEST and ERROR_RESPONSE are short code strings, not message texts, even though they
     * sit among the message constants.
     */
    public static final String ERROR_REQUEST = "40";
    public static final String ERROR_RESPONSE = "50";
    public static final String ERROR_SERVER = "服务器出错啦，请稍后再试";
    public static final String ERROR_PARSE = "数据解析出错啦，请稍后再试";
    public static final String ERROR_DATA_EMPTY = "数据哪去啦，稍后再试试吧";
    public static final String ERROR_DATA_EMPTY_CODE = "9001";
    public static final String ERROR_IN_YOUR_BLACK = "对方在你的黑名单中，请先将对方移除黑名单后再试！";
    public static final String ERROR_IN_YOUR_BLACK_CODE = "9020";
    public static final String ERROR_SERVER_CONNECT_FAILED = "服务器连接失败";
    public static final String ERROR_NO_NETWORK = "网络已断开，请检查网络连接";
    public static final String ERROR_UPLOAD_PHOTO = "上传图片失败";
    public static final String ERROR_UPLOAD_VIDEO = "上传视频失败";
    public static final String ERROR_UPLOAD_AUDIO = "上传音频失败";
    public static final String SUCCESS_200 = "200";
    public static final String SUCCESS_8000 = "8000";
    public static final String SUCCESS_8020 = "8020";

    public static final String FAIL_8051 = "8051";//手机号没注册
    public static final String FAIL_8052 = "8052";

    /**
     * ApiConfig.onResponseError treats these three codes as a logout: it logs them and posts a
     * LogoutEvent.
     */
    public static final String LOGOUT_10001 = "10001";//用户被加入黑名单
    public static final String LOGOUT_8060 = "8060";//账户已失效
    public static final String LOGOUT_41001 = "41001";//登录态超时
    /**
     * This code makes ApiConfig.onResponseError post a CheckUpdateEvent rather than a logout.
     */
    public static final String CHECK_UPDATE = "8070";

    public static final String TAKE_PHOTOS_CANCEL = "1006";
    public static final String UPLOAD_PHOTO_FAIL = "1007";
    public static final String UPLOAD_VIDEO_FAIL = "1008";
    public static final String UPLOAD_AUDIO_FAIL = "1009";

    public static final String ERROR_CANCEL_TAKEPHOTOS = "取消拍照";


    public static final String REGISTER_REVIEW = "8092";//登录dialog，被封禁
    public static final String ONMYBLACKLIST = "9101";
    public static final String UNCERTIFICATED = "9103";


    // 提现失败回调字段
    public static final String FAIL_8701 = "8701";//后台账户问题
    public static final String FAIL_8702 = "8702";//查询不到商户号
    public static final String FAIL_8703 = "8703";//提现帐号信息没找到
    public static final String FAIL_8704 = "8704";//提现帐号信息不匹配
    public static final String FAIL_8707 = "8707";//提现参数未找到
    public static final String FAIL_8708 = "8708";//提现金额参数不匹配
    public static final String FAIL_10031 = "10031"; //提现金额不能小于1元
    public static final String FAIL_10032= "10032";  //提现失败每日上限
    public static final String FAIL_10033 = "10033";  // 提现金额未转化为分
    public static final String FAIL_10034 = "10034";    // 受限提现用户币余额不足



    public static final String FAILURE_CODE_REAL_NAME = "8521";//金额超过单日上限，需实名认证后才可提现，前往认证
    public static final String FAIL_NOT_DRIVE_GOD = "001000100020002";   // 审核中重复上传

    /**
     * The code is held as a String, so numeric-looking codes such as "8060" must be compared as
     * text with equals, not parsed or compared by reference.
     */
    public String code;
    public Object result;
    public Map<String, String> ext;
    public Throwable causeThrowable;

    /**
     * The message reaches Exception through super(msg), while result, ext and causeThrowable stay
     * null.
     */
    public CommonbizApiException(String code, String msg) {
        super(msg);
        this.code = code;
    }

    public CommonbizApiException(String code, String msg, Object result) {
        super(msg);
        this.code = code;
        this.result = result;
    }

    public CommonbizApiException(String code, String msg, Object result, Map<String, String> ext) {
        super(msg);
        this.code = code;
        this.result = result;
        this.ext = ext;
    }

    /**
     * The throwable is kept only in causeThrowable, because super(msg) sets no cause; getCause()
     * therefore returns null and printed stack traces show no nested cause.
     */
    public CommonbizApiException(String code, String msg, Object result, Throwable throwable) {
        super(msg);
        this.code = code;
        this.result = result;
        this.causeThrowable = throwable;
    }

    public String getCode() {
        return code;
    }

    public Map<String, String> getExt() {
        return ext;
    }

    public Object getObject() {
        return result;
    }

    public Throwable getThrowable() {
        return causeThrowable;
    }

    /**
     * Lets a caller attach or replace the throwable after construction, which is the only way to
     * set one for instances built by the constructors that take none.
     */
    public void setThrowable(Throwable throwable) {
        this.causeThrowable = throwable;
    }

    /**
     * The text starts with "ApiException{" and lists code, result, ext and causeThrowable but not
     * the message; null fields print as "null".
     */
    @Override
    public String toString() {
        AppMethodBeat.i(11291);
        StringBuilder sb = new StringBuilder();
        sb.append("ApiException{");
        sb.append("code='").append(code).append('\'');
        sb.append(", result=").append(result);
        sb.append(", ext=").append(ext);
        sb.append(", causeThrowable=").append(causeThrowable);
        sb.append('}');
        String text = sb.toString();
        AppMethodBeat.o(11291);
        return text;
    }
}
