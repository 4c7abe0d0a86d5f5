/*
 * Stand-in for the NetEase NIM SDK's robot-message attachment (not served by any registry). No
 * robot answers here, so its fields stay empty.
 */
package com.netease.nimlib.sdk.robot.model;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * No parser or setter fills the fields here, so isRobotSend gives false and every other getter
 * null, unlike the SDK's, which carries the robot message's data.
 */
public class RobotAttachment implements MsgAttachment {
    private boolean robotSend;
    private String fromRobotAccount;
    private String responseForMessageId;
    private String response;
    private String requestType;
    private String requestContent;
    private String requestTarget;
    private String requestParams;

    public boolean isRobotSend() {
        return robotSend;
    }

    public String getFromRobotAccount() {
        return fromRobotAccount;
    }

    public String getResponseForMessageId() {
        return responseForMessageId;
    }

    public String getResponse() {
        return response;
    }

    public String getRequestType() {
        return requestType;
    }

    public String getRequestContent() {
        return requestContent;
    }

    public String getRequestTarget() {
        return requestTarget;
    }

    public String getRequestParams() {
        return requestParams;
    }

    @Override
    public String toJson(boolean send) {
        try {
            return new JSONObject()
                    .put("robotSend", robotSend)
                    .put("robotAccid", fromRobotAccount)
                    .put("clientMsgId", responseForMessageId)
                    .put("response", response)
                    .put("type", requestType)
                    .put("content", requestContent)
                    .put("target", requestTarget)
                    .put("params", requestParams)
                    .toString();
        } catch (JSONException e) {
            return null;
        }
    }
}
