/*
 * Stand-in for the NetEase NIM SDK's source of chat-room server addresses in independent mode
 * (not served by any registry).
 */
package com.netease.nimlib.sdk.chatroom;

import java.util.List;

public interface ChatRoomIndependentCallback {
    List<String> getChatRoomLinkAddresses(String roomId, String account);
}
