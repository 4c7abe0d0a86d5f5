/*
 * Stand-in for the NetEase NIM SDK's message service (not served by any registry). A message sent
 * while an account is logged in goes to the in-process server (NimServer) and is marked sent;
 * without a login it is marked failed and its request reports "not available".
 */
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.NimServer;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

public class MsgService {
    private volatile MsgAttachmentParser customAttachmentParser;

    public InvocationFuture<Void> sendMessage(IMMessage message, boolean resend) {
        boolean sent = NimServer.accept(message);
        if (message instanceof BuiltMessage) {
            ((BuiltMessage) message).status = sent ? MsgStatusEnum.success : MsgStatusEnum.fail;
        }
        NIMClient.getService(MsgServiceObserve.class).statusChanged(message);
        return sent ? InvocationFuture.succeeded(null) : InvocationFuture.failed(NIMClient.CODE_NOT_AVAILABLE);
    }

    public void registerCustomAttachmentParser(MsgAttachmentParser parser) {
        customAttachmentParser = parser;
    }
}
