/*
 * Stand-in for the Tencent COS SDK's client-side failure (not served by any registry).
 */
package com.tencent.cos.xml.exception;

public class CosXmlClientException extends Exception {
    /** No credentials could be had from the credential provider. */
    public static final int INVALID_CREDENTIALS = 10001;
    /** The source could not be read or stored. */
    public static final int IO_ERROR = 10002;

    public final int errorCode;

    public CosXmlClientException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }
}
