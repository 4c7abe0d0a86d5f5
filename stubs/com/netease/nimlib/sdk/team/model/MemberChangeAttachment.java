/*
 * Stand-in for the NetEase NIM SDK's team member-change notification (not served by any
 * registry): the accounts it concerns and its extension, read from JSON.
 */
package com.netease.nimlib.sdk.team.model;

import com.netease.nimlib.sdk.msg.attachment.NotificationAttachment;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Map;

public class MemberChangeAttachment extends NotificationAttachment {
    private ArrayList<String> targets;
    private Map<String, Object> extension;

    public ArrayList<String> getTargets() {
        return targets;
    }

    public Map<String, Object> getExtension() {
        return extension;
    }

    @Override
    public void parse(JSONObject json) {
        super.parse(json);
        targets = strings(json.optJSONArray("targets"));
        extension = map(json.optJSONObject("ext"));
    }

    @Override
    protected void save(JSONObject json) throws JSONException {
        if (targets != null) {
            json.put("targets", new JSONArray(targets));
        }
        if (extension != null) {
            json.put("ext", new JSONObject(extension));
        }
    }
}
