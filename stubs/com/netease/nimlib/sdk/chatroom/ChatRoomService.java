/*
 * Stand-in for the NetEase NIM SDK's chat-room service (not served by any registry). There is no
 * NIM server here: entering a room fails with "not available", and that code is what
 * getEnterErrorCode then reports for the room.
 */
package com.netease.nimlib.sdk.chatroom;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ChatRoomService {
    private final Map<String, Integer> enterErrorCodes = new ConcurrentHashMap<>();

    public InvocationFuture<Void> enterChatRoomEx(EnterChatRoomData data, int retryCount) {
        enterErrorCodes.put(data.getRoomId(), NIMClient.CODE_NOT_AVAILABLE);
        return InvocationFuture.failed(NIMClient.CODE_NOT_AVAILABLE);
    }

    public void exitChatRoom(String roomId) {
        enterErrorCodes.remove(roomId);
    }

    /** The code the last attempt to enter the room failed with, or 0. */
    public int getEnterErrorCode(String roomId) {
        Integer code = roomId == null ? null : enterErrorCodes.get(roomId);
        return code == null ? 0 : code;
    }
}
