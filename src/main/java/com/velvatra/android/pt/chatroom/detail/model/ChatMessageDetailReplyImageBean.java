/*
 * Serializable reply image with an optional preview URL and an optional theme colour string.
 */
package com.velvatra.android.pt.chatroom.detail.model;

import androidx.annotation.Nullable;

import java.io.Serializable;

public class ChatMessageDetailReplyImageBean implements Serializable {
    @Nullable
    public String preViewUrl;
    @Nullable
    public String themeColor;
}
