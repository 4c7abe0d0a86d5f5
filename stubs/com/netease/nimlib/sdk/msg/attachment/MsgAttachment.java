/*
 * Stand-in for the NetEase NIM SDK's message attachment (not served by any registry).
 */
package com.netease.nimlib.sdk.msg.attachment;

import java.io.Serializable;

public interface MsgAttachment extends Serializable {
    /** The attachment as JSON; send is true when it is serialised for sending. */
    String toJson(boolean send);
}
