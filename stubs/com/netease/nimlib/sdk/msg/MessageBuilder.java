/* Stand-in for the NetEase NIM SDK (not served by any registry): only the members this app calls. */
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.msg.attachment.AudioAttachment;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.attachment.LocationAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.VideoAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.LocalIMMessage;

import java.io.File;

/**
 * Builds outgoing messages; each gets a fresh uuid and the current time.
 */
public final class MessageBuilder {
    private MessageBuilder() {
    }

    public static IMMessage createTextMessage(String sessionId, SessionTypeEnum sessionType, String text) {
        return new LocalIMMessage(sessionId, sessionType, MsgTypeEnum.text, text, null);
    }

    public static IMMessage createImageMessage(String sessionId, SessionTypeEnum sessionType, File file) {
        return new LocalIMMessage(sessionId, sessionType, MsgTypeEnum.image, null, new ImageAttachment(file));
    }

    public static IMMessage createAudioMessage(String sessionId, SessionTypeEnum sessionType, File file, long duration) {
        return new LocalIMMessage(sessionId, sessionType, MsgTypeEnum.audio, null, new AudioAttachment(file, duration));
    }

    public static IMMessage createVideoMessage(String sessionId, SessionTypeEnum sessionType, File file, long duration,
                                               int width, int height, String displayName) {
        VideoAttachment attachment = new VideoAttachment(file, duration, width, height);
        if (displayName != null) {
            attachment.setDisplayName(displayName);
        }
        return new LocalIMMessage(sessionId, sessionType, MsgTypeEnum.video, null, attachment);
    }

    public static IMMessage createLocationMessage(String sessionId, SessionTypeEnum sessionType, double latitude,
                                                  double longitude, String address) {
        return new LocalIMMessage(sessionId, sessionType, MsgTypeEnum.location, null,
                new LocationAttachment(latitude, longitude, address));
    }

    public static IMMessage createCustomMessage(String sessionId, SessionTypeEnum sessionType, MsgAttachment attachment) {
        return new LocalIMMessage(sessionId, sessionType, MsgTypeEnum.custom, null, attachment);
    }
}
