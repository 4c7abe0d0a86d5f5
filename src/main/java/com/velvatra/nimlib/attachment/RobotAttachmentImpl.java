/*
 * Exposes an SDK robot attachment through the app's IRobotAttachment interface, sending each
 * request field, response field and toJson to the wrapped object. Each method copes with a null
 * attachment: string fields come back null and isRobotSend comes back false, so callers must
 * handle those defaults rather than an exception. Every forwarded call is bracketed by one
 * AppMethodBeat.i and o pair with a single id per method.
 */
package com.velvatra.nimlib.attachment;

import com.bx.calmelor.trace.core.AppMethodBeat;
import com.netease.nimlib.sdk.robot.model.RobotAttachment;
import com.velvatra.imservice.attchment.IRobotAttachment;

public class RobotAttachmentImpl implements IRobotAttachment {
    /**
     * Private and set only in the constructor, so the wrapped attachment cannot be swapped after
     * creation.
     */
    private RobotAttachment mAttachment;

    public RobotAttachmentImpl(RobotAttachment attachment) {
        this.mAttachment = attachment;
    }

    @Override
    public boolean isRobotSend() {
        AppMethodBeat.i(17385);
        // With no attachment the && stops early, and the message counts as not sent by a robot.
        boolean isRobotSend = mAttachment != null && mAttachment.isRobotSend();
        AppMethodBeat.o(17385);
        return isRobotSend;
    }

    @Override
    public String getFromRobotAccount() {
        AppMethodBeat.i(17386);
        String fromRobotAccount = mAttachment == null ? null : mAttachment.getFromRobotAccount();
        AppMethodBeat.o(17386);
        return fromRobotAccount;
    }

    @Override
    public String getResponseForMessageId() {
        AppMethodBeat.i(17387);
        String responseForMessageId = mAttachment == null ? null : mAttachment.getResponseForMessageId();
        AppMethodBeat.o(17387);
        return responseForMessageId;
    }

    @Override
    public String getResponse() {
        AppMethodBeat.i(17388);
        String response = mAttachment == null ? null : mAttachment.getResponse();
        AppMethodBeat.o(17388);
        return response;
    }

    @Override
    public String getRequestType() {
        AppMethodBeat.i(17389);
        String requestType = mAttachment == null ? null : mAttachment.getRequestType();
        AppMethodBeat.o(17389);
        return requestType;
    }

    @Override
    public String getRequestContent() {
        AppMethodBeat.i(17390);
        // The request fields are passed through exactly as the SDK returns them, with no parsing
        // or conversion here.
        String requestContent = mAttachment == null ? null : mAttachment.getRequestContent();
        AppMethodBeat.o(17390);
        return requestContent;
    }

    @Override
    public String getRequestTarget() {
        AppMethodBeat.i(17391);
        String requestTarget = mAttachment == null ? null : mAttachment.getRequestTarget();
        AppMethodBeat.o(17391);
        return requestTarget;
    }

    @Override
    public String getRequestParams() {
        AppMethodBeat.i(17392);
        String requestParams = mAttachment == null ? null : mAttachment.getRequestParams();
        AppMethodBeat.o(17392);
        return requestParams;
    }

    @Override
    public String toJson(boolean b) {
        AppMethodBeat.i(17393);
        String json = mAttachment == null ? null : mAttachment.toJson(b);
        AppMethodBeat.o(17393);
        return json;
    }
}
