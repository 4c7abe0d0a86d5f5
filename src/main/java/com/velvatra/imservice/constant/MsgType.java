package com.velvatra.imservice.constant;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * The int states of a message: send (HMessageSendStatus), read (HMessageReadStatus) and
 * attachment transfer (AttachUploadStatus) codes.
 */
public final class MsgType {

    private MsgType() {
    }

    @IntDef({0, 1, 2, 3, 4})
    @Retention(RetentionPolicy.SOURCE)
    public @interface SendStatus {
    }

    @IntDef({0, 1})
    @Retention(RetentionPolicy.SOURCE)
    public @interface ReadStatus {
    }

    @IntDef({0, 1, 2, 3, 4})
    @Retention(RetentionPolicy.SOURCE)
    public @interface AttachStatus {
    }
}
