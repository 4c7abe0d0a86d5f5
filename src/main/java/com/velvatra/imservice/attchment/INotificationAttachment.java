package com.velvatra.imservice.attchment;

import com.velvatra.imservice.constant.NotificationTypeEnum;

import org.json.JSONObject;

/**
 * A team or chat-room notification: its kind, read from and written to JSON.
 */
public interface INotificationAttachment extends MsgAttachment {

    void fromJson(String json);

    void parse(JSONObject parser);

    NotificationTypeEnum getType();

    void setType(NotificationTypeEnum type);
}
