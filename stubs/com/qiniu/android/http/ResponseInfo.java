/*
 * Stand-in for the Qiniu storage SDK's upload response summary (not served by any registry).
 */
package com.qiniu.android.http;

public final class ResponseInfo {
    /** The upload token is malformed or past its deadline. */
    public static final int UNAUTHORIZED = 401;
    /** The upload was cancelled through its cancellation signal. */
    public static final int CANCELLED = -2;
    /** The source could not be read or stored. */
    public static final int IO_ERROR = -3;

    public final int statusCode;
    public final String error;

    public ResponseInfo(int statusCode, String error) {
        this.statusCode = statusCode;
        this.error = error;
    }

    public boolean isOK() {
        return statusCode == 200 && error == null;
    }
}
