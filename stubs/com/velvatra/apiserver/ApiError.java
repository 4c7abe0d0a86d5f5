/*
 * Part of the stand-in for the app's REST servers (see ApiServer): a refusal that the server
 * answers in the app's response envelope, {"code": code, "msg": msg, "ext": {}}.
 */
package com.velvatra.apiserver;

public class ApiError extends RuntimeException {
    /** The session codes that the app's ApiConfig.onResponseError turns into a logout. */
    public static final String LOGIN_EXPIRED = "41001";
    public static final String NOT_REGISTERED = "8051";
    public static final String CODE_WRONG = "41201";
    public static final String CODE_EXPIRED = "41202";
    public static final String VERIFY_EXPIRED = "41204";
    /** LoginActivity answers this code with a dialog that offers code login. */
    public static final String PASSWORD_WRONG = "41209";
    public static final String INVITE_INVALID = "41210";
    public static final String NICKNAME_TAKEN = "8070";
    public static final String BAD_REQUEST = "40";
    /** A community action that the caller's role does not allow. */
    public static final String NO_PERMISSION = "8403";

    final String code;

    public ApiError(String code, String msg) {
        super(msg);
        this.code = code;
    }
}
