/*
 * Stand-in for the NetEase NIM SDK's message factory (not served by any registry): builds
 * messages with the fields given; a file's attachment gets the file's path, name, size, extension
 * and MD5.
 */
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.msg.attachment.AudioAttachment;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.attachment.LocationAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.VideoAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class MessageBuilder {
    private MessageBuilder() {
    }

    /** A text message that the in-process server delivers: from the sender, in its session. */
    public static IMMessage received(String from, SessionTypeEnum sessionType, String text, java.util.Map<String, Object> remoteExtension) {
        // The SDK's builder has no such factory, since there received messages come only from the
        // server; here the sender also serves as the session id, and the status is already
        // success.
        BuiltMessage message = new BuiltMessage(from, sessionType, MsgTypeEnum.text, text, null);
        message.fromAccount = from;
        message.status = MsgStatusEnum.success;
        message.setRemoteExtension(remoteExtension);
        return message;
    }

    public static IMMessage createTextMessage(String sessionId, SessionTypeEnum sessionType, String text) {
        return new BuiltMessage(sessionId, sessionType, MsgTypeEnum.text, text, null);
    }

    public static IMMessage createImageMessage(String sessionId, SessionTypeEnum sessionType, File file) {
        // Width and height stay 0 here, whereas the SDK reads them from the image file.
        ImageAttachment attachment = fill(new ImageAttachment(), file);
        return new BuiltMessage(sessionId, sessionType, MsgTypeEnum.image, null, attachment);
    }

    public static IMMessage createAudioMessage(String sessionId, SessionTypeEnum sessionType, File file,
                                               long duration) {
        AudioAttachment attachment = fill(new AudioAttachment(), file);
        attachment.setDuration(duration);
        return new BuiltMessage(sessionId, sessionType, MsgTypeEnum.audio, null, attachment);
    }

    public static IMMessage createVideoMessage(String sessionId, SessionTypeEnum sessionType, File file,
                                               long duration, int width, int height, String displayName) {
        VideoAttachment attachment = fill(new VideoAttachment(), file);
        attachment.setDuration(duration);
        attachment.setWidth(width);
        attachment.setHeight(height);
        attachment.setDisplayName(displayName);
        return new BuiltMessage(sessionId, sessionType, MsgTypeEnum.video, null, attachment);
    }

    public static IMMessage createLocationMessage(String sessionId, SessionTypeEnum sessionType,
                                                  double latitude, double longitude, String address) {
        LocationAttachment attachment = new LocationAttachment();
        attachment.setLatitude(latitude);
        attachment.setLongitude(longitude);
        attachment.setAddress(address);
        return new BuiltMessage(sessionId, sessionType, MsgTypeEnum.location, address, attachment);
    }

    public static IMMessage createCustomMessage(String sessionId, SessionTypeEnum sessionType,
                                                MsgAttachment attachment) {
        return new BuiltMessage(sessionId, sessionType, MsgTypeEnum.custom, null, attachment);
    }

    private static <T extends FileAttachment> T fill(T attachment, File file) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        attachment.setPath(file.getPath());
        attachment.setDisplayName(name);
        attachment.setExtension(dot < 0 ? "" : name.substring(dot + 1));
        attachment.setSize(file.length());
        attachment.setMd5(md5(file));
        return attachment;
    }

    /** The file's MD5 in hex, or null when it can't be read. */
    private static String md5(File file) {
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                digest.update(buffer, 0, n);
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : digest.digest()) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (IOException | NoSuchAlgorithmException e) {
            return null;
        }
    }
}
