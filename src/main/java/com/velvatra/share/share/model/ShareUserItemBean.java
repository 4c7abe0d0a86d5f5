package com.velvatra.share.share.model;

import java.io.Serializable;

/**
 * A user shown in the share panel's user row: a local avatar resource (resId above 0) or an
 * avatar URL, its shape, and the online state that circular avatars show.
 */
public class ShareUserItemBean implements Serializable {

    public enum AvatarType {
        CIRCLE,
        ROUND_RECT
    }

    public String nickname;
    public String avatar;
    public int resId;
    public boolean online;
    public AvatarType avatarType = AvatarType.CIRCLE;
    public int avatarCornerRadius;
}
