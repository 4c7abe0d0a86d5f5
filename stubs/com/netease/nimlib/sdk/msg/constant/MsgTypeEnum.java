/*
 * Stand-in for the NetEase NIM SDK's message types (not served by any registry).
 */
package com.netease.nimlib.sdk.msg.constant;

public enum MsgTypeEnum {
    undef,
    text,
    image,
    audio,
    video,
    location,
    file,
    avchat,
    notification,
    tip,
    robot,
    custom
}
