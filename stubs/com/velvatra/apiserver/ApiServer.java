/*
 * Stand-in for the app's REST servers (the @Host("https://….example") APIs, which can't be had
 * here): a small HTTP server on 127.0.0.1 that answers only the endpoints that the account and
 * home jobs call, from in-memory state (accounts, issued SMS codes, tokens, invite codes,
 * communities, the app config). The app reaches it through its own mock switch
 * (com.elralix.net.helper.MockHelper keeps path and query and sends Mock-Host), so requests are
 * routed by path. Answers use the app's envelope {"code", "msg", "result", "ext"}; "8000" is
 * success. Requests that need a session carry the access token in the X-AccessToken header.
 */
package com.velvatra.apiserver;

import android.yupaopao.mapisign.MapiSign;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ApiServer {
    static final String SUCCESS = "8000";
    static final String TOKEN_HEADER = "X-AccessToken";

    private interface Route {
        Object answer(HttpExchange exchange, JsonObject body);
    }

    private final Passport passport = new Passport();
    private final Communities communities = new Communities();
    private final ChatRoom chatRoom = new ChatRoom(passport, communities);
    private final Map<String, Object> config = new LinkedHashMap<>();
    private final Map<String, Route> routes = new HashMap<>();
    /** path -> the access token that its last request carried. */
    private final Map<String, String> lastTokens = new HashMap<>();
    private String logoTag;
    private HttpServer server;

    public ApiServer() {
        config.put("yepDomainOutDate", false);
        // @api.example
        routes.put("/passport/verification/v2/send", (ex, body) -> passport.sendCode(body));
        routes.put("/passport/verification/v2/check", (ex, body) -> passport.checkCode(body));
        routes.put("/passport/login/v2/code", (ex, body) -> passport.loginWithCode(body));
        routes.put("/passport/login/v1/mobile", (ex, body) -> passport.loginWithPassword(body));
        routes.put("/passport/account/inviteCode/activateAccount", (ex, body) -> passport.activate(account(ex), body));
        routes.put("/community/subscribe/list/all", (ex, body) -> communities.joined(account(ex).uid));
        routes.put("/community/list", (ex, body) -> communities.recommended(account(ex).uid, body));
        routes.put("/community/global/info", (ex, body) -> globalInfo(ex));
        routes.put("/community/chat/timingCalibration/unReadCount", (ex, body) -> communities.unreadCount(account(ex).uid));
        // @gateway.example
        routes.put("/passport/account/v2/reset", (ex, body) -> passport.resetPassword(body));
        routes.put("/passport/auth/token/refresh", (ex, body) -> passport.refresh(ex.getRequestHeaders().getFirst(TOKEN_HEADER)));
        routes.put("/commonUser/query/user/home", (ex, body) -> userHome(account(ex)));
        // @api.site-three.example
        routes.put("/config/client/appconfig", (ex, body) -> appConfig());
        // Chat room (@api.example, ChatRoomApi2): entering, room info, history, sending, joining,
        // admins, reactions, deleting and highlighting.
        routes.put("/community/chatroom/enterChatRoom", (ex, body) -> chatRoom.enter(account(ex), body));
        routes.put("/community/chatroom/leaveChatRoom", (ex, body) -> true);
        routes.put("/community/chatroom/getChatRoomInfo", (ex, body) -> chatRoom.info(account(ex), body));
        routes.put("/community/chatroom/getChatHistory", (ex, body) -> chatRoom.history(body));
        routes.put("/community/chatroom/sendText", (ex, body) -> chatRoom.send(account(ex), body));
        routes.put("/community/chatroom/subscribe", (ex, body) -> chatRoom.subscribe(account(ex), body));
        routes.put("/community/chatroom/getAdminList", (ex, body) -> chatRoom.admins(body));
        routes.put("/community/chatroom/getMessageOperationList", (ex, body) -> chatRoom.operations(account(ex), body));
        routes.put("/community/chatroom/getEmojiList", (ex, body) -> chatRoom.emojiList());
        routes.put("/community/chatroom/sendEmojiComment", (ex, body) -> chatRoom.reactInRoom(account(ex), body));
        routes.put("/community/chatroom/deleteMessage", (ex, body) -> chatRoom.delete(account(ex), body));
        routes.put("/community/chatroom/getHighlightMessages", (ex, body) -> chatRoom.highlights(body));
        // Message detail threads (@gateway.example, chat/api/ChatApiService).
        routes.put("/community/chat/msg/detail", (ex, body) -> chatRoom.detail(account(ex), body));
        routes.put("/community/chat/msg/reply/list", (ex, body) -> chatRoom.replyList(account(ex), body));
        routes.put("/community/chat/v1/text", (ex, body) -> chatRoom.reply(account(ex), body));
        routes.put("/community/chat/v1/emojiComment", (ex, body) -> chatRoom.react(account(ex), body));
        routes.put("/community/chat/msg/emoji/list", (ex, body) -> chatRoom.reactors(body));
        routes.put("/community/chat/v1/message/delete", (ex, body) -> chatRoom.delete(account(ex), body));
        routes.put("/community/chat/v1/message/highlight", (ex, body) -> chatRoom.highlight(account(ex), body));
        routes.put("/community/chat/v1/mssage/operation/list", (ex, body) -> chatRoom.operations(account(ex), body));
    }

    public synchronized void start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
        log("listening on " + getBaseUrl());
    }

    public void stop() {
        // Stopped outside the lock: stop waits for the dispatcher, and a request in flight takes it.
        HttpServer running;
        synchronized (this) {
            running = server;
            server = null;
        }
        if (running != null) {
            running.stop(0);
        }
    }

    /** The URL to give the app as its mock URL (key_mock_url), e.g. http://127.0.0.1:41234. */
    public String getBaseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** Seeds an account (nation code 86); password and nickname may be null. Returns its uid. */
    public String addAccount(String mobile, String password, String nickname) {
        return passport.addAccount("86", mobile, password, nickname);
    }

    /** The SMS code last issued to a phone (nation code 86) for a bizType, or null. */
    public String issuedCode(String mobile, String bizType) {
        return passport.issuedCode("86", mobile, bizType);
    }

    /** Issues an access token for an account, as a log-in would; the app may store it as saved. */
    public String issueToken(String uid) {
        return passport.issueToken(uid);
    }

    /** The access token that the last request to a path carried, or null. */
    public synchronized String lastToken(String path) {
        return lastTokens.get(path);
    }

    public void addInviteCode(String code) {
        passport.addInviteCode(code);
    }

    /** When set, accounts created by code login must be activated with an invite code. */
    public void setInviteRequired(boolean required) {
        passport.setInviteRequired(required);
    }

    /** Returns the new community's id. */
    public String addCommunity(String name, String description, String icon, String background) {
        return communities.add(name, description, icon, background);
    }

    public void joinCommunity(String uid, String communityId) {
        communities.join(uid, communityId);
    }

    public void postMessage(String communityId, String text) {
        communities.post(communityId, text);
    }

    // Chat room: seeding and what the rooms hold.

    /** The chat id of the community's own (square) chat room. */
    public String chatId(String communityId) {
        return chatRoom.squareChatId(communityId);
    }

    /** Adds a channel to the community's chat room, which then becomes a square room; returns its chat id. */
    public String addChannel(String communityId, String name) {
        return chatRoom.addChannel(communityId, name);
    }

    public void addChatAdmin(String communityId, String uid) {
        chatRoom.addAdmin(communityId, uid);
    }

    /** A chat message from an account, accepted and pushed to the room as if it had sent it; its msgId. */
    public String sendChatMessage(String chatId, String uid, String text) {
        return chatRoom.post(chatId, uid, text);
    }

    /** The texts of the messages that the community's chat room holds, oldest first. */
    public List<String> chatTexts(String communityId) {
        return chatRoom.texts(communityId);
    }

    /** A reply from an account in the message's detail thread; the reply's msgId. */
    public String replyToChatMessage(String msgId, String uid, String text) {
        return chatRoom.replyAs(msgId, uid, text);
    }

    /** An account's reaction to a message with one of the rooms' emojis ("like", "laugh", "wow"). */
    public void reactToChatMessage(String msgId, String uid, String emojiId) {
        chatRoom.reactAs(msgId, uid, emojiId);
    }

    /** What the server holds of a chat message: highlighted, deleted, replies (texts), reactions (emojiId -> uids). */
    public Map<String, Object> chatMessageState(String msgId) {
        return chatRoom.state(msgId);
    }

    /** The newest message of the community's chat room as the app receives it (msgId, communityChatId, text, placeHolderInfoList...); null if none. */
    public Map<String, Object> lastChatMessage(String communityId) {
        return chatRoom.last(communityId);
    }

    public synchronized void putConfig(String key, Object value) {
        config.put(key, value);
    }

    public synchronized void setLogoTag(String logoTag) {
        this.logoTag = logoTag;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Route route = "POST".equals(exchange.getRequestMethod()) ? routes.get(path) : null;
        String mockHost = exchange.getRequestHeaders().getFirst("Mock-Host");
        synchronized (this) {
            lastTokens.put(path, exchange.getRequestHeaders().getFirst(TOKEN_HEADER));
        }
        Map<String, Object> envelope = new LinkedHashMap<>();
        int status = 200;
        try {
            if (route == null) {
                status = 404;
                envelope.put("code", "404");
                envelope.put("msg", "no such endpoint");
            } else {
                Object result = route.answer(exchange, body(exchange));
                envelope.put("code", SUCCESS);
                envelope.put("msg", "success");
                envelope.put("result", result);
            }
        } catch (ApiError error) {
            envelope.put("code", error.code);
            envelope.put("msg", error.getMessage());
            envelope.put("ext", new LinkedHashMap<>());
        } catch (RuntimeException badBody) {
            envelope.put("code", ApiError.BAD_REQUEST);
            envelope.put("msg", "bad request: " + badBody.getMessage());
        }
        byte[] answer = new Gson().toJson(envelope).getBytes(StandardCharsets.UTF_8);
        log(exchange.getRequestMethod() + " " + path + (mockHost == null ? "" : " (" + mockHost + ")")
                + " -> " + status + " " + envelope.get("code"));
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        exchange.sendResponseHeaders(status, answer.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer);
        }
    }

    /**
     * The JSON body; an empty body is {}. A body that is not JSON text is one that the app's
     * EncryptInterceptor put through MapiSign.encrypt (it marks it no other way), so it is
     * decrypted first.
     */
    private static JsonObject body(HttpExchange exchange) throws IOException {
        byte[] bytes = exchange.getRequestBody().readAllBytes();
        String text = new String(bytes, StandardCharsets.UTF_8).trim();
        if (text.isEmpty()) {
            return new JsonObject();
        }
        if (!text.startsWith("{")) {
            text = MapiSign.decrypt(bytes);
        }
        return JsonParser.parseString(text).getAsJsonObject();
    }

    private Passport.Account account(HttpExchange exchange) {
        Passport.Account account = passport.byToken(exchange.getRequestHeaders().getFirst(TOKEN_HEADER));
        if (account == null) {
            throw new ApiError(ApiError.LOGIN_EXPIRED, "登录已失效，请重新登录");
        }
        return account;
    }

    // POST /community/global/info: GlobalModel.
    private synchronized Object globalInfo(HttpExchange exchange) {
        account(exchange);
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("logoTag", logoTag);
        return result;
    }

    // POST /commonUser/query/user/home @gateway: MinePageInfo of the caller.
    private Object userHome(Passport.Account account) {
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("nickname", account.nickname);
        result.put("avatar", account.avatar);
        result.put("isAudit", false);
        result.put("showNo", account.showNo);
        result.put("gender", account.gender);
        return result;
    }

    // POST /config/client/appconfig @api.site-three.example: the config map (a JSONObject).
    private synchronized Object appConfig() {
        return new LinkedHashMap<>(config);
    }

    static String str(JsonObject body, String key, String fallback) {
        JsonElement value = body.get(key);
        return value == null || value.isJsonNull() ? fallback : value.getAsString();
    }

    static void log(String line) {
        System.out.println("[ApiServer] " + line);
    }
}
