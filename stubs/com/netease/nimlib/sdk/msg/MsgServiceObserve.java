/*
 * Stand-in for the NetEase NIM SDK's message observer service (not served by any registry): keeps
 * the observers registered for each kind of event, and hands them what the in-process server
 * (NimServer) and the message service produce.
 */
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.ObserverRegistry;
import com.netease.nimlib.sdk.msg.model.AttachmentProgress;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.MessageReceipt;

import java.util.List;

public class MsgServiceObserve {
    private final ObserverRegistry<List<IMMessage>> receiveMessage = new ObserverRegistry<>();
    private final ObserverRegistry<CustomNotification> customNotification = new ObserverRegistry<>();
    private final ObserverRegistry<IMMessage> msgStatus = new ObserverRegistry<>();
    private final ObserverRegistry<List<MessageReceipt>> messageReceipt = new ObserverRegistry<>();
    /**
     * Nothing here notifies the receipt or attachment-progress registries, so those observers
     * never run, whereas the SDK reports read receipts and upload progress to them.
     */
    private final ObserverRegistry<AttachmentProgress> attachmentProgress = new ObserverRegistry<>();

    public void observeReceiveMessage(Observer<List<IMMessage>> observer, boolean register) {
        receiveMessage.observe(observer, register);
    }

    public void observeCustomNotification(Observer<CustomNotification> observer, boolean register) {
        customNotification.observe(observer, register);
    }

    public void observeMsgStatus(Observer<IMMessage> observer, boolean register) {
        msgStatus.observe(observer, register);
    }

    public void observeMessageReceipt(Observer<List<MessageReceipt>> observer, boolean register) {
        messageReceipt.observe(observer, register);
    }

    public void received(List<IMMessage> messages) {
        receiveMessage.notify(messages);
    }

    public void customNotification(CustomNotification notification) {
        customNotification.notify(notification);
    }

    public void statusChanged(IMMessage message) {
        msgStatus.notify(message);
    }

    public void observeAttachmentProgress(Observer<AttachmentProgress> observer, boolean register) {
        attachmentProgress.observe(observer, register);
    }
}
