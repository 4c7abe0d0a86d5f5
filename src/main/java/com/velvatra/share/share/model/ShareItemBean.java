/*
 * A Serializable share-panel entry: the constructor sets a drawable resource id, display name and
 * channel key, and optional badge and tag text can be added. Each predicate compares channel with
 * one fixed key through TextUtils.equals, so a null channel gives false rather than an exception.
 */
package com.velvatra.share.share.model;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.bx.calmelor.trace.core.AppMethodBeat;

import java.io.Serializable;

public class ShareItemBean implements Serializable {

    /**
     * The badge id, bubble title and tag stay null until assigned.
     */
    public ShareItemBean(int resId, String name, String channel) {
        this.resId = resId;
        this.name = name;
        this.channel = channel;
    }

    public int resId;
    public String name;
    public String channel;
    public String badgeId;
    public String bubbleBadgeTitle;
    @Nullable
    public String tag;

    public boolean isBxTimeline() {
        AppMethodBeat.i(4892);
        boolean isBxTimeline = TextUtils.equals(channel, "timeline");
        AppMethodBeat.o(4892);
        return isBxTimeline;
    }

    public boolean isWechatMoments() {
        AppMethodBeat.i(4893);
        boolean isWechat = TextUtils.equals(channel, "wechatMoment");
        AppMethodBeat.o(4893);
        return isWechat;
    }

    public boolean isYppFriends() {
        AppMethodBeat.i(4891);
        boolean isYppFriends = TextUtils.equals(channel, "yppFriends");
        AppMethodBeat.o(4891);
        return isYppFriends;
    }
}
