package com.velvatra.imservice.chatroom.attachment;

import com.velvatra.imservice.attchment.INotificationAttachment;

import java.util.ArrayList;
import java.util.Map;

/**
 * A chat-room notification: who acted, on whom, and its extension.
 */
public interface IChatRoomNotificationAttachment extends INotificationAttachment {

    Map<String, Object> getExtension();

    String getOperator();

    String getOperatorNick();

    ArrayList<String> getTargetNicks();

    ArrayList<String> getTargets();
}
