/*
 * Stand-in for the Tencent COS SDK's client-side failure (not served by any registry).
 */
package com.tencent.cos.xml.exception;

public class CosXmlClientException extends Exception {
    /** The code the stand-in fails every upload with: there is no storage service here. */
    public static final int NO_SERVICE = -1;

    public final int errorCode;

    public CosXmlClientException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }
}
