/*
 * Adapts a chat room notification attachment to IChatRoomNotificationAttachment by reading the
 * operator, targets and extension map from the wrapped object. Each getter returns null when the
 * wrapped attachment is null, and otherwise returns the wrapped object's value as it comes.
 */
package com.velvatra.nimlib.attachment;

import com.bx.calmelor.trace.core.AppMethodBeat;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomNotificationAttachment;
import com.velvatra.imservice.chatroom.attachment.IChatRoomNotificationAttachment;

import java.util.ArrayList;
import java.util.Map;

/**
 * The type parameter lets subclasses wrap narrower ChatRoomNotificationAttachment types.
 */
public class ChatRoomNotificationAttachmentImpl<T extends ChatRoomNotificationAttachment> extends NotificationAttachmentImpl<T> implements IChatRoomNotificationAttachment {

    public ChatRoomNotificationAttachmentImpl(T mAttachment) {
        super(mAttachment);
    }

    @Override
    public Map<String, Object> getExtension() {
        AppMethodBeat.i(17324);
        Map<String, Object> extension = mAttachment == null ? null : mAttachment.getExtension();
        AppMethodBeat.o(17324);
        return extension;
    }

    @Override
    public String getOperator() {
        AppMethodBeat.i(17322);
        String operator = mAttachment == null ? null : mAttachment.getOperator();
        AppMethodBeat.o(17322);
        return operator;
    }

    @Override
    public String getOperatorNick() {
        AppMethodBeat.i(17323);
        String operatorNick = mAttachment == null ? null : mAttachment.getOperatorNick();
        AppMethodBeat.o(17323);
        return operatorNick;
    }

    /**
     * Nicknames and targets are read as two separate lists from the wrapped attachment; nothing
     * here checks that they line up.
     */
    @Override
    public ArrayList<String> getTargetNicks() {
        AppMethodBeat.i(17321);
        ArrayList<String> targetNicks = mAttachment == null ? null : mAttachment.getTargetNicks();
        AppMethodBeat.o(17321);
        return targetNicks;
    }

    @Override
    public ArrayList<String> getTargets() {
        AppMethodBeat.i(17320);
        ArrayList<String> targets = mAttachment == null ? null : mAttachment.getTargets();
        AppMethodBeat.o(17320);
        return targets;
    }
}
