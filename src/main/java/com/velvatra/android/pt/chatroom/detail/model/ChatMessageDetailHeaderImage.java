/*
 * Serializable header image: low- and high-resolution URLs, width, height, display order, a gif
 * flag and an optional label.
 */
package com.velvatra.android.pt.chatroom.detail.model;

import java.io.Serializable;

import javax.annotation.Nullable;

public class ChatMessageDetailHeaderImage implements Serializable {

    //低分辨率图片
    @Nullable
    public String thumbnailUrl;
    //高分辨率图片
    @Nullable
    public String previewUrl;
    //宽
    public int width;
    //高
    public int height;
    //序号
    public int order;
    //是否为gif图
    public boolean whetherGif;
    //显示的标签内容
    @Nullable
    public String label;

}
