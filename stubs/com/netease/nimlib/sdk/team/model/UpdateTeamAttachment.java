/*
 * Stand-in for the NetEase NIM SDK's team-profile update notification (not served by any
 * registry): the changed fields and their new values, read from JSON.
 */
package com.netease.nimlib.sdk.team.model;

import com.netease.nimlib.sdk.msg.attachment.NotificationAttachment;
import com.netease.nimlib.sdk.team.constant.TeamFieldEnum;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class UpdateTeamAttachment extends NotificationAttachment {
    private final Map<TeamFieldEnum, Object> updatedFields = new LinkedHashMap<>();

    /** The first changed field, or null. */
    public TeamFieldEnum getField() {
        return updatedFields.isEmpty() ? null : updatedFields.keySet().iterator().next();
    }

    /** The new value of the first changed field, or null. */
    public Object getValue() {
        TeamFieldEnum field = getField();
        return field == null ? null : updatedFields.get(field);
    }

    public Map<TeamFieldEnum, Object> getUpdatedFields() {
        return updatedFields;
    }

    @Override
    public void parse(JSONObject json) {
        super.parse(json);
        updatedFields.clear();
        JSONObject fields = json.optJSONObject("fields");
        if (fields == null) {
            return;
        }
        for (Iterator<String> keys = fields.keys(); keys.hasNext(); ) {
            String key = keys.next();
            try {
                updatedFields.put(TeamFieldEnum.valueOf(key), fields.opt(key));
            } catch (IllegalArgumentException unknownField) {
                updatedFields.put(TeamFieldEnum.undefined, fields.opt(key));
            }
        }
    }

    @Override
    protected void save(JSONObject json) throws JSONException {
        JSONObject fields = new JSONObject();
        for (Map.Entry<TeamFieldEnum, Object> entry : updatedFields.entrySet()) {
            fields.put(entry.getKey().name(), entry.getValue());
        }
        json.put("fields", fields);
    }
}
