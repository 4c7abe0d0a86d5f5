/*
 * ARouter provider contract for the instant-messaging layer: login with an account and token,
 * release, and four accessors that return the messaging components by their declared types.
 */
package com.velvatra.imservice;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.template.IProvider;

import app.im.api.ImMessageSender;
import app.im.api.ImSessionService;
import app.im.api.ImStatusListener;
import app.im2.MessageFactory;

/**
 * im service
 */
public interface IIMService extends IProvider {

    /**
     * Account and token are marked non-null; avatar and nickname may be null.
     */
    void login(@NonNull String account, @NonNull String token, @Nullable String avatar, @Nullable
            String nickname);

    void release();

    ImMessageSender getContacts();

    MessageFactory getSessionService();

    ImStatusListener getMsgService();

    ImSessionService getTeamService();

}
