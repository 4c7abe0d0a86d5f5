/* Stand-in for the NetEase NIM SDK (not served by any registry): only the members this app calls. */
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * In-process message service: a sent message is kept in memory and marked as delivered; a message
 * without a session id fails with code 414 (bad parameter).
 */
public class LocalMsgService implements MsgService {
    private final List<IMMessage> sent = new ArrayList<>();

    @Override
    public InvocationFuture<Void> sendMessage(final IMMessage message, boolean resend) {
        return new InvocationFuture<Void>() {
            @Override
            public void setCallback(RequestCallback<Void> callback) {
                if (message == null || message.getSessionId() == null || message.getSessionId().isEmpty()) {
                    if (message != null) {
                        message.setStatus(MsgStatusEnum.fail);
                    }
                    if (callback != null) {
                        callback.onFailed(414);
                    }
                    return;
                }
                synchronized (sent) {
                    sent.add(message);
                }
                message.setStatus(MsgStatusEnum.success);
                if (callback != null) {
                    callback.onSuccess(null);
                }
            }
        };
    }

    public List<IMMessage> getSentMessages() {
        synchronized (sent) {
            return new ArrayList<>(sent);
        }
    }
}
