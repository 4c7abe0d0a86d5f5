/*
 * Stand-in for the Qiniu storage SDK's upload response summary (not served by any registry).
 */
package com.qiniu.android.http;

public final class ResponseInfo {
    /** The status of an upload that found no storage service. */
    public static final int NO_SERVICE = -1;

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
