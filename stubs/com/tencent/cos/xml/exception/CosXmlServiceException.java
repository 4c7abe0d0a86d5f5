/*
 * Stand-in for the Tencent COS SDK's server-side failure (not served by any registry): the
 * storage refused the request (e.g. expired credentials).
 */
package com.tencent.cos.xml.exception;

public class CosXmlServiceException extends Exception {
    public CosXmlServiceException(String message) {
        super(message);
    }
}
