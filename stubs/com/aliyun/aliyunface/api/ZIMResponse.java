/*
 * Stand-in for the Aliyun face-verification SDK's response (not served by any registry).
 */
package com.aliyun.aliyunface.api;

public class ZIMResponse {
    public int code;
    public String reason;
    public String msg;
    public String deviceToken;
    public String videoFilePath;
}
