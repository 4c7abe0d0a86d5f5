/*
 * Part of the NetEase NIM SDK stand-in: the NIM server, in process. It logs the client in when the
 * app server's check accepts the account and token (setTokenCheck), hands the messages that the
 * client sends to the app server's side (setInbound), and delivers messages and custom
 * notifications addressed to the logged-in account to the client's observers, on the main thread
 * as NIM does. Nothing is delivered to an account that is not logged in here.
 */
package com.netease.nimlib.sdk;

import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.Collections;
import java.util.Map;
import java.util.function.BiPredicate;
import java.util.function.Consumer;

public final class NimServer {
    private static BiPredicate<String, String> tokenCheck = (account, token) -> false;
    private static Consumer<IMMessage> inbound = message -> { };
    private static String account;

    private NimServer() {
    }

    /** How the app server tells a valid account and token apart. */
    public static synchronized void setTokenCheck(BiPredicate<String, String> check) {
        tokenCheck = check;
    }

    /** Where the messages that the logged-in client sends go. */
    public static synchronized void setInbound(Consumer<IMMessage> receiver) {
        inbound = receiver;
    }

    /** Logs the client in as the account; false, and logged out, when the check refuses it. */
    public static boolean login(String loginAccount, String token) {
        boolean accepted;
        synchronized (NimServer.class) {
            accepted = loginAccount != null && tokenCheck.test(loginAccount, token);
            account = accepted ? loginAccount : null;
        }
        NIMClient.getService(AuthServiceObserver.class).onlineStatus(accepted ? StatusCode.LOGINED : StatusCode.PWD_ERROR);
        return accepted;
    }

    public static void logout() {
        synchronized (NimServer.class) {
            account = null;
        }
        NIMClient.getService(AuthServiceObserver.class).onlineStatus(StatusCode.UNLOGIN);
    }

    /** The account that the client is logged in as, or null. */
    public static synchronized String loggedInAccount() {
        return account;
    }

    /** A message that the logged-in client sent; false when no one is logged in. */
    public static boolean accept(IMMessage message) {
        Consumer<IMMessage> receiver;
        synchronized (NimServer.class) {
            if (account == null) {
                return false;
            }
            receiver = inbound;
        }
        receiver.accept(message);
        return true;
    }

    /**
     * Delivers a P2P text message from one account to another: the receiver's session is the
     * sender. Returns whether the receiver was logged in here to get it.
     */
    public static boolean deliverText(String from, String to, String text, Map<String, Object> remoteExtension) {
        if (!to.equals(loggedInAccount())) {
            return false;
        }
        IMMessage message = MessageBuilder.received(from, SessionTypeEnum.P2P, text, remoteExtension);
        NIMClient.getService(MsgServiceObserve.class).received(Collections.singletonList(message));
        return true;
    }

    /** Delivers a custom notification to the account; false when it is not logged in here. */
    public static boolean sendCustomNotification(String to, String content) {
        if (!to.equals(loggedInAccount())) {
            return false;
        }
        NIMClient.getService(MsgServiceObserve.class).customNotification(new CustomNotification(content));
        return true;
    }
}
