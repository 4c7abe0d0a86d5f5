package com.velvatra.imservice.constant;

/**
 * Login status of the IM connection, one constant for each status the NIM client reports
 * (see app.util.ConvertUtils.convertNimStatus).
 */
public enum StatusCodeEnum {
    INVALID,
    UNLOGIN,
    NET_BROKEN,
    CONNECTING,
    LOGINING,
    SYNCING,
    LOGINED,
    KICKOUT,
    KICK_BY_OTHER_CLIENT,
    FORBIDDEN,
    VER_ERROR,
    PWD_ERROR
}
