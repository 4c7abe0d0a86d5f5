/*
 * Stand-in for the NetEase NIM SDK's chat-room notification (not served by any registry): who
 * acted, on whom, and the extension, read from JSON.
 */
package com.netease.nimlib.sdk.chatroom.model;

import com.netease.nimlib.sdk.msg.attachment.NotificationAttachment;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Map;

public class ChatRoomNotificationAttachment extends NotificationAttachment {
    private String operator;
    private String operatorNick;
    private ArrayList<String> targets;
    private ArrayList<String> targetNicks;
    private Map<String, Object> extension;

    public String getOperator() {
        return operator;
    }

    public String getOperatorNick() {
        return operatorNick;
    }

    public ArrayList<String> getTargets() {
        return targets;
    }

    public ArrayList<String> getTargetNicks() {
        return targetNicks;
    }

    public Map<String, Object> getExtension() {
        return extension;
    }

    @Override
    public void parse(JSONObject json) {
        super.parse(json);
        operator = json.optString("operator", null);
        operatorNick = json.optString("opeNick", null);
        targets = strings(json.optJSONArray("target"));
        targetNicks = strings(json.optJSONArray("tarNick"));
        extension = map(json.optJSONObject("ext"));
    }

    @Override
    protected void save(JSONObject json) throws JSONException {
        json.put("operator", operator);
        json.put("opeNick", operatorNick);
        if (targets != null) {
            json.put("target", new JSONArray(targets));
        }
        if (targetNicks != null) {
            json.put("tarNick", new JSONArray(targetNicks));
        }
        if (extension != null) {
            json.put("ext", new JSONObject(extension));
        }
    }
}
