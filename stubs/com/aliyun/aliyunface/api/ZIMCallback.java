/*
 * Stand-in for the Aliyun face-verification SDK's result callback (not served by any registry).
 */
package com.aliyun.aliyunface.api;

public interface ZIMCallback {
    /** True when the callback has handled the response. */
    boolean response(ZIMResponse response);
}
