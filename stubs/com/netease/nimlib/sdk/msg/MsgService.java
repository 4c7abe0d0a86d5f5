/*
 * Stand-in for the NetEase NIM SDK's message service (not served by any registry). There is no
 * NIM server here: a sent message is marked failed and its request reports "not available".
 */
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

public class MsgService {
    private volatile MsgAttachmentParser customAttachmentParser;

    public InvocationFuture<Void> sendMessage(IMMessage message, boolean resend) {
        if (message instanceof BuiltMessage) {
            ((BuiltMessage) message).status = MsgStatusEnum.fail;
        }
        return InvocationFuture.failed(NIMClient.CODE_NOT_AVAILABLE);
    }

    public void registerCustomAttachmentParser(MsgAttachmentParser parser) {
        customAttachmentParser = parser;
    }
}
