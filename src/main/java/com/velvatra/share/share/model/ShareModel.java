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
    public int wechatType;
    public int wechatTimelineType;
    public int qqType;
    public int qqZoneType;
    public int weiboType;
}
