/*
 * Stand-in for the NetEase NIM SDK's request to enter a chat room (not served by any registry).
 */
package com.netease.nimlib.sdk.chatroom.model;

import com.netease.nimlib.sdk.chatroom.ChatRoomIndependentCallback;

import java.io.Serializable;
import java.util.Map;

/**
 * Only the room id can be read back here, whereas the SDK's class also has getters for the
 * nickname, avatar and extensions.
 */
public class EnterChatRoomData implements Serializable {
    private final String roomId;
    private String nick;
    private String avatar;
    private Map<String, Object> extension;
    private Map<String, Object> notifyExtension;
    private transient ChatRoomIndependentCallback independentCallback;
    private String appKey;
    private String account;

    public EnterChatRoomData(String roomId) {
        this.roomId = roomId;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setExtension(Map<String, Object> extension) {
        this.extension = extension;
    }

    public void setNotifyExtension(Map<String, Object> notifyExtension) {
        this.notifyExtension = notifyExtension;
    }

    public void setIndependentMode(ChatRoomIndependentCallback callback, String appKey, String account) {
        this.independentCallback = callback;
        this.appKey = appKey;
        this.account = account;
    }
}
