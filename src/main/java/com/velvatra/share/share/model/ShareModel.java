package com.velvatra.share.share.model;

import java.io.Serializable;

/**
 * What to share and how: the content (title, text, link, image) and, per channel, the kind of
 * message to send. It travels to the share panel as a Serializable extra.
 */
public class ShareModel implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * The channel the user picked, e.g. "wechatFriends", "qqFriends", "qqZone".
     */
    public String channel;
    public String title;
    public String desc;
    public String url;
    public String icon;
    public String imgUrl;
    public String imgFilePath;
    public String pageFrom;
    public String miniAppTitle;
    public String miniAppUserName;
    public String miniProgramPath;
    /**
     * The kind of message per channel; a caller that sets none shares a web page (WeChat 101,
     * Moments 104, QQ 106, QZone 108).
     */
    public int wechatType = 101;
    public int wechatTimelineType = 104;
    public int qqType = 106;
    public int qqZoneType = 108;
    public int weiboType;
}
