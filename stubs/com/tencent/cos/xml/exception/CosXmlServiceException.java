/*
 * Stand-in for the Tencent COS SDK's server-side failure (not served by any registry). No server
 * answers here, so none is ever made.
 */
package com.tencent.cos.xml.exception;

public class CosXmlServiceException extends Exception {
    public CosXmlServiceException(String message) {
        super(message);
    }
}
