/*
 * Stand-in for the NetEase NIM SDK's chat-room observer service (not served by any registry):
 * keeps the observers registered for each kind of event.
 */
package com.netease.nimlib.sdk.chatroom;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.ObserverRegistry;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomKickOutEvent;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomStatusChangeData;

import java.util.List;

/**
 * No method here notifies these registries, so observers registered here never run, whereas the
 * SDK calls them on status changes, incoming messages and removals.
 */
public class ChatRoomServiceObserver {
    private final ObserverRegistry<ChatRoomStatusChangeData> onlineStatus = new ObserverRegistry<>();
    private final ObserverRegistry<List<ChatRoomMessage>> receiveMessage = new ObserverRegistry<>();
    private final ObserverRegistry<ChatRoomKickOutEvent> kickOut = new ObserverRegistry<>();

    public void observeOnlineStatus(Observer<ChatRoomStatusChangeData> observer, boolean register) {
        onlineStatus.observe(observer, register);
    }

    public void observeReceiveMessage(Observer<List<ChatRoomMessage>> observer, boolean register) {
        receiveMessage.observe(observer, register);
    }

    public void observeKickOutEvent(Observer<ChatRoomKickOutEvent> observer, boolean register) {
        kickOut.observe(observer, register);
    }
}
