/*
 * Base wrapper for SDK notification attachments, generic over the concrete SDK type so that
 * subclasses get a typed mAttachment. toJson and parse pass through only when an attachment is
 * present. getType and setType translate between the SDK notification enum and the app
 * notification enum through EnumConverter.
 */
package com.velvatra.nimlib.attachment;

import com.bx.calmelor.trace.core.AppMethodBeat;
import com.netease.nimlib.sdk.msg.attachment.NotificationAttachment;
import com.velvatra.imservice.attchment.INotificationAttachment;
import com.velvatra.imservice.constant.NotificationTypeEnum;

import ip.EnumConverter;

import org.json.JSONObject;

public class NotificationAttachmentImpl<T extends NotificationAttachment> implements INotificationAttachment {
    /**
     * Shared with subclasses, which read their specific fields from it. It may be null, and toJson
     * and parse check for that.
     */
    public T mAttachment;

    public NotificationAttachmentImpl(T mAttachment) {
        this.mAttachment = mAttachment;
    }

    @Override
    public String toJson(boolean b) {
        AppMethodBeat.i(17381);
        String json = mAttachment == null ? null : mAttachment.toJson(b);
        AppMethodBeat.o(17381);
        return json;
    }

    @Override
    public final void fromJson(String s) {
    }

    @Override
    public void parse(JSONObject parser) {
        AppMethodBeat.i(17382);
        // With no attachment the JSON is silently ignored instead of being parsed.
        if (mAttachment != null) {
            mAttachment.parse(parser);
        }
        AppMethodBeat.o(17382);
    }

    @Override
    public NotificationTypeEnum getType() {
        AppMethodBeat.i(17383);
        // The SDK type is converted to the app enum on every call, and nothing is cached.
        NotificationTypeEnum type = EnumConverter.toImNotificationType(mAttachment.getType());
        AppMethodBeat.o(17383);
        return type;
    }

    @Override
    public void setType(NotificationTypeEnum type) {
        AppMethodBeat.i(17384);
        mAttachment.setType(EnumConverter.toNimNotificationType(type));
        AppMethodBeat.o(17384);
    }
}
