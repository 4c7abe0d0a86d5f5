/*
 * Stand-in for the NetEase NIM SDK's chat-room message (not served by any registry).
 */
package com.netease.nimlib.sdk.chatroom.model;

import com.netease.nimlib.sdk.msg.model.IMMessage;

public interface ChatRoomMessage extends IMMessage {
}
