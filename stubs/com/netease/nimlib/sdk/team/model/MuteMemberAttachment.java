/*
 * Stand-in for the NetEase NIM SDK's team mute notification (not served by any registry).
 */
package com.netease.nimlib.sdk.team.model;

import org.json.JSONException;
import org.json.JSONObject;

public class MuteMemberAttachment extends MemberChangeAttachment {
    private boolean mute;

    public boolean isMute() {
        return mute;
    }

    @Override
    public void parse(JSONObject json) {
        super.parse(json);
        mute = json.optBoolean("mute");
    }

    @Override
    protected void save(JSONObject json) throws JSONException {
        super.save(json);
        json.put("mute", mute);
    }
}
