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
import com.igexin.sdk.GetuiServer;
import com.netease.nimlib.sdk.NimServer;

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
    private final Messages messages = new Messages();
    private final Im im = new Im();
    /** Endpoints that the app calls with GET; their query parameters stand in the body. */
    private final Map<String, Route> getRoutes = new HashMap<>();
    private final Map<String, Object> config = new LinkedHashMap<>();
    private final Map<String, Route> routes = new HashMap<>();
    /** path -> the access token that its last request carried. */
    private final Map<String, String> lastTokens = new HashMap<>();
    private String logoTag;
    private HttpServer server;
    private MercuryServer mercury;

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
        // messages, IM, push and the long connection (Messages)
        getRoutes.put("/msg/yep/official", (ex, query) -> messages.officialPage(query));
        getRoutes.put("/msg/appkit/openpush/tip/config", (ex, query) -> messages.openPushTip());
        getRoutes.put("/msg/appkit/mercury/config", (ex, query) -> messages.mercuryConfig());
        routes.put("/mercury-report", (ex, body) -> messages.mercuryReport(body));
        routes.put("/push/v1/registration", (ex, body) -> messages.registerPush(account(ex).uid, body));
        routes.put("/im/client/id", (ex, body) -> im.clientId());
        routes.put("/im/session/offline", (ex, body) -> im.offline(account(ex).uid, body));
        routes.put("/im/session/record/batch", (ex, body) -> im.recordBatch(account(ex).uid, body));
        routes.put("/im/session/set/noDisturb", (ex, body) -> im.setNoDisturb(account(ex).uid, body));
        routes.put("/im/session/config", (ex, body) -> im.config(account(ex).uid));
        routes.put("/im/session/version/info", (ex, body) -> im.versionInfo(account(ex), body));
        routes.put("/im/virtual/collection/config", (ex, body) -> im.virtualCollections());
        // the NIM server takes the accounts and tokens that the passport issued
        NimServer.setTokenCheck((accId, token) -> {
            Passport.Account account = passport.byToken(token);
            return account != null && account.uid.equals(accId);
        });
        NimServer.setInbound(im::accept);
    }

    public synchronized void start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
        mercury = new MercuryServer((uid, receipt) -> im.markRead(uid, receipt.getString("sessionId")));
        log("listening on " + getBaseUrl() + ", Mercury on port " + mercury.getPort());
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
        if (mercury != null) {
            mercury.stop();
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

    public synchronized void putConfig(String key, Object value) {
        config.put(key, value);
    }

    public synchronized void setLogoTag(String logoTag) {
        this.logoTag = logoTag;
    }

    // messages, IM, push and the long connection (Messages)
    /** Adds an official message of a type (0 system, 1 activity) for everyone; returns its messageId. */
    public String addOfficialMessage(int type, String title, String content, String linkUrl) {
        return messages.addOfficial(type, title, content, linkUrl);
    }

    public void setOpenPushTip(String text, String pic) {
        messages.setOpenPushTip(text, pic);
    }

    /** The Mercury long-connection stand-in (its port is the app's mercury.port setting). */
    public MercuryServer mercury() {
        return mercury;
    }

    /** Whether the Mercury config tells the app to keep its long connection closed. */
    public void setMercuryClosed(boolean closed) {
        messages.setMercuryClosed(closed);
    }

    /** The tunnel error reports (Report bodies) that the app sent. */
    public List<JsonObject> mercuryReports() {
        return messages.mercuryReports();
    }

    /** The push registration id (Getui client id) that an account's device reported, or null. */
    public String pushRegistration(String uid) {
        return messages.pushRegistration(uid);
    }

    /** Pushes a JSON payload to the device that an account registered; false when none took it. */
    public boolean pushTo(String uid, String payload) {
        String clientId = messages.pushRegistration(uid);
        return clientId != null && GetuiServer.push(clientId, payload.getBytes(StandardCharsets.UTF_8));
    }

    /** An IM text from an account or service (from, shown as fromName) to an account. */
    public void sendImMessage(String from, String fromName, String toUid, String text) {
        im.send(from, fromName, toUid, text);
    }

    public void setImNoDisturb(String uid, String sessionId, boolean noDisturb) {
        im.setNoDisturb(uid, sessionId, noDisturb);
    }

    /** The unread count of an account's IM session as the server keeps it. */
    public int imUnread(String uid, String sessionId) {
        return im.unread(uid, sessionId);
    }

    /** The kick-out notification ("1118") to an account's IM, for the device with that udid. */
    public boolean kickOut(String uid, String udid, String toast) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("uid", uid);
        data.put("udid", udid);
        data.put("toast", toast);
        Map<String, Object> notification = new LinkedHashMap<>();
        notification.put("type", "1118");
        notification.put("data", new Gson().toJson(data));
        return NimServer.sendCustomNotification(uid, new Gson().toJson(notification));
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        boolean get = "GET".equals(exchange.getRequestMethod());
        Route route = get ? getRoutes.get(path) : "POST".equals(exchange.getRequestMethod()) ? routes.get(path) : null;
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
                Object result = route.answer(exchange, get ? query(exchange) : body(exchange));
                envelope.put("code", SUCCESS);
                envelope.put("success", true);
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

    /** The query parameters as a JSON object of strings. */
    private static JsonObject query(HttpExchange exchange) {
        JsonObject query = new JsonObject();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            query.addProperty(java.net.URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                    kv.length < 2 ? "" : java.net.URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
        }
        return query;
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
