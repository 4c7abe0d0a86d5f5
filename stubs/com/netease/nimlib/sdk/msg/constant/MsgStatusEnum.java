/*
 * Stand-in for the NetEase NIM SDK's message send states (not served by any registry).
 */
package com.netease.nimlib.sdk.msg.constant;

public enum MsgStatusEnum {
    draft,
    sending,
    success,
    fail
}
