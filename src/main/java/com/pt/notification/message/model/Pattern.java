package com.pt.notification.message.model;

import java.io.Serializable;
import java.util.List;

/**
 * The content of an official message as its card shows it; msgInfos are the rows of a
 * list-style message.
 */
public class Pattern implements Serializable {
    public String title;
    public String content;
    public String tag;
    public String image;
    public String imageIcon;
    public String headImage;
    public String msgIcon;
    public String businessIcon;
    public String businessName;
    public String linkTitle;
    public String linkUrl;
    public List<MsgInfo> msgInfos;

    public int getMsgInfoSize() {
        return msgInfos == null ? 0 : msgInfos.size();
    }

    public static class MsgInfo implements Serializable {
        public String title;
        public String tag;
        public String icon;
        public String btnName;
        public String linkTitle;
        public String linkUrl;
    }
}
