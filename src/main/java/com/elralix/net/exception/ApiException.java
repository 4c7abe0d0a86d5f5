package com.elralix.net.exception;

import com.velvatra.android.pt.commonbiz.net.CommonbizApiException;

import java.util.Map;

/**
 * Error of a Mapi call: the response code, its message and data. The fields and getters are
 * CommonbizApiException's.
 */
public class ApiException extends CommonbizApiException {

    public ApiException(String code, String msg) {
        super(code, msg);
    }

    public ApiException(String code, String msg, Object result) {
        super(code, msg, result);
    }

    public ApiException(String code, String msg, Object result, Map<String, String> ext) {
        super(code, msg, result, ext);
    }
}
