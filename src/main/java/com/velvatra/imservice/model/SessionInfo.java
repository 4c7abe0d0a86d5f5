/*
 * Mutable serializable description of a chat session: a non-null id, a nullable name and avatar, a
 * numeric version and a send-allowed flag. Both shorter constructors delegate to the full one with
 * version 0 and sending enabled. Each field has a plain getter and setter.
 */
package com.velvatra.imservice.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.Serializable;

public final class SessionInfo implements Serializable {
    @NonNull
    private String sessionId;
    @Nullable
    private String avatar;
    @Nullable
    private String name;

    private long version;

    /**
     * Every constructor ends up setting this flag explicitly, so the initializer value is always
     * overwritten.
     */
    private boolean isSendMsg = true;

    public SessionInfo(@NonNull String sessionId) {
        // Passes empty strings rather than null for name and avatar, whereas the three-argument
        // form stores whatever it is given, including null.
        this(sessionId, "", "", 0, true);
    }

    public SessionInfo(@NonNull String sessionId, @Nullable String name, @Nullable String avatar) {
        this(sessionId, name, avatar, 0, true);
    }

    public SessionInfo(@NonNull String sessionId,
                       @Nullable String name,
                       @Nullable String avatar,
                       long version,
                       boolean isSendMsg) {
        this.sessionId = sessionId;
        this.avatar = avatar;
        this.name = name;
        this.version = version;
        this.isSendMsg = isSendMsg;
    }

    @Nullable
    public String getAvatar() {
        return avatar;
    }

    @Nullable
    public String getName() {
        return name;
    }

    @NonNull
    public String getSessionId() {
        return sessionId;
    }

    public long getVersion() {
        return version;
    }

    public boolean isSendMsg() {
        return isSendMsg;
    }

    public void setAvatar(@Nullable String mAvatar) {
        this.avatar = mAvatar;
    }

    public void setName(@Nullable String mName) {
        this.name = mName;
    }

    public void setSendMsg(boolean sendMsg) {
        isSendMsg = sendMsg;
    }

    public void setSessionId(@NonNull String mSessionId) {
        this.sessionId = mSessionId;
    }

    public void setVersion(long mVersion) {
        this.version = mVersion;
    }
}
