/*
 * Stand-in for the NetEase NIM SDK's parser of custom attachments (not served by any registry).
 */
package com.netease.nimlib.sdk.msg.attachment;

import java.io.Serializable;

public interface MsgAttachmentParser extends Serializable {
    MsgAttachment parse(String attach);
}
