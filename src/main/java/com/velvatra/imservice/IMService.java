/*
 * Singleton facade over whichever IIMService provider ARouter resolves. The holder's static
 * initializer builds the single IMService, and its constructor looks up the routed provider once
 * and keeps it. Every method except init forwards straight to that provider, and each call is
 * wrapped in AppMethodBeat.i/o trace calls that carry a fixed id per method.
 */
package com.velvatra.imservice;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bx.calmelor.trace.core.AppMethodBeat;

import org.jetbrains.annotations.NotNull;

import app.im.api.ImMessageSender;
import app.im.api.ImSessionService;
import app.im.api.ImStatusListener;
import app.im2.MessageFactory;

/**
 * IMService
 *
 */
public class IMService implements IIMService {

    /**
     * Set once in the constructor and final, so every forwarding call goes to the same provider
     * object.
     */
    public final IIMService service;

    public IMService() {
        AppMethodBeat.i(10114);
        // ARouter has to be initialized before the first getInstance call, because this lookup
        // runs during that first call.
        this.service = ARouter.getInstance().navigation(IIMService.class);
        AppMethodBeat.o(10114);
    }

    /**
     * The JVM runs InstanceHolder's static initializer on first access, so the lookup happens
     * lazily and only once, and class-initialization locking covers concurrent first callers.
     */
    public static IMService getInstance() {
        AppMethodBeat.i(10113);
        final IMService service = InstanceHolder.getInstance();
        AppMethodBeat.o(10113);
        return service;
    }

    @Override
    public void release() {
        AppMethodBeat.i(10154);
        this.service.release();
        AppMethodBeat.o(10154);
    }

    @Override
    public ImMessageSender getContacts() {
        AppMethodBeat.i(10117);
        final ImMessageSender messageSender = this.service.getContacts();
        AppMethodBeat.o(10117);
        return messageSender;
    }

    @Override
    public MessageFactory getSessionService() {
        AppMethodBeat.i(10128);
        final MessageFactory ret = this.service.getSessionService();
        AppMethodBeat.o(10128);
        return ret;
    }

    @Override
    public ImSessionService getTeamService() {
        AppMethodBeat.i(10115);
        final ImSessionService sessionService = this.service.getTeamService();
        AppMethodBeat.o(10115);
        return sessionService;
    }

    @Override
    public void login(@NonNull String account, @NonNull String token, @Nullable String avatar, @Nullable String nickname) {
        AppMethodBeat.i(10150);
        this.service.login(account, token, avatar, nickname);
        AppMethodBeat.o(10150);
    }

    @Override
    public ImStatusListener getMsgService() {
        AppMethodBeat.i(10116);
        final ImStatusListener service = this.service.getMsgService();
        AppMethodBeat.o(10116);
        return service;
    }

    /**
     * No-op: the context is neither stored nor passed on to the wrapped provider.
     */
    @Override
    public void init(@NotNull Context context) {

    }

    /**
     * Initialization-on-demand holder: the instance is created when this nested class initializes,
     * not when IMService loads.
     */
    public static class InstanceHolder {

        public static final IMService instance;

        static {
            AppMethodBeat.i(10103);
            instance = new IMService();
            AppMethodBeat.o(10103);
        }

        public static IMService getInstance() {
            return instance;
        }

    }
}
