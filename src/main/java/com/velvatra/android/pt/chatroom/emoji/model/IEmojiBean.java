/*
 * Base for emoji items holding two type codes: a local type serialized by Gson as localType, and
 * an official type read from the JSON field type, where -1 means unset. The other getters return
 * neutral defaults (-1 sizes, empty strings, not local) for subclasses to override.
 */
package com.velvatra.android.pt.chatroom.emoji.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public abstract class IEmojiBean implements Serializable {

    @SerializedName("localType")
    private int type = 0;

    @SerializedName("type")
    public int officialType = -1;

    /***
     * 本地使用 不同的类型
     */
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * 是否是本地图片
     */
    public boolean isLocal() {
        return false;
    }

    /**
     * 未设置时（-1）返回 defType
     */
    public int getOfficialType(int defType) {
        // Example: officialType 3 returns 3; left at -1, getOfficialType(2) returns 2.
        if (-1 == officialType) {
            return defType;
        }
        return officialType;
    }

    /**
     * 展示的尺寸
     */
    public int getWidth() {
        return -1;
    }

    public int getHeight() {
        return -1;
    }

    public String getIconPath() {
        return "";
    }

    public String getDes() {
        return "";
    }

    public String getBigImage() {
        return "";
    }

    public String getBadgeId() {
        return "";
    }

}
