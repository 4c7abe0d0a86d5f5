/*
 * Stand-in for the NetEase NIM SDK's notification attachment (not served by any registry): the
 * kind of notification, read from and written to JSON.
 */
package com.netease.nimlib.sdk.msg.attachment;

import com.netease.nimlib.sdk.msg.constant.NotificationType;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class NotificationAttachment implements MsgAttachment {
    private NotificationType type = NotificationType.undefined;

    public NotificationType getType() {
        return type;
    }

    public void setType(NotificationType type) {
        this.type = type;
    }

    public void parse(JSONObject json) {
        type = NotificationType.typeOfValue(json.optInt("id", NotificationType.undefined.getValue()));
    }

    @Override
    public String toJson(boolean send) {
        JSONObject json = new JSONObject();
        try {
            json.put("id", type == null ? NotificationType.undefined.getValue() : type.getValue());
            save(json);
        } catch (JSONException e) {
            return null;
        }
        return json.toString();
    }

    /** Subclasses add their own fields. */
    protected void save(JSONObject json) throws JSONException {
    }

    protected static ArrayList<String> strings(JSONArray array) {
        if (array == null) {
            return null;
        }
        ArrayList<String> list = new ArrayList<>(array.length());
        for (int i = 0; i < array.length(); i++) {
            list.add(array.optString(i));
        }
        return list;
    }

    protected static Map<String, Object> map(JSONObject object) {
        if (object == null) {
            return null;
        }
        Map<String, Object> map = new HashMap<>();
        for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
            String key = keys.next();
            map.put(key, object.opt(key));
        }
        return map;
    }
}
