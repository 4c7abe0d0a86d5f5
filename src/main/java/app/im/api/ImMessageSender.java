/*
 * Sends a message or stores it locally, reporting completion through a SendCallback with no result
 * value.
 */
package app.im.api;

import com.velvatra.imservice.IMessage;

import app.im2.SendCallback;

public interface ImMessageSender {

    void sendMessage(IMessage message, boolean needResend, boolean removeLastTipMessage, SendCallback<Void> callback);

    void saveMessageToLocal(IMessage message, boolean notify, boolean updateRecent, SendCallback<Void> callback);
}
