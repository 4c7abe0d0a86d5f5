/*
 * Stand-in for the app's REST servers (the @Host("https://….example") APIs, which can't be had
 * here): a small HTTP server on 127.0.0.1 that answers only the endpoints that the account and
 * home jobs call, from in-memory state (accounts, issued SMS codes, tokens, invite codes,
 * communities, the app config). The app reaches it through its own mock switch
 * (com.elralix.net.helper.MockHelper keeps path and query and sends Mock-Host), so requests are
 * routed by path. Answers use the app's envelope {"code", "msg", "result", "ext"}; "8000" is
 * success. Requests that need a session carry the access token in the X-AccessToken header.
 * A client that takes this server as its HTTP proxy (a fixed address that the code names) is
 * answered the same way, by the path of its absolute request target.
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
import java.net.URLDecoder;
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
    private final Uploads uploads = new Uploads();
    private final Communities communities = new Communities(passport);
    private final ChatRoom chatRoom = new ChatRoom(passport, communities);
    private final Popups popups = new Popups();
    private final Users users = new Users(passport);
    private final WebPages webPages = new WebPages();
    private final Security security = new Security();
    private final Messages messages = new Messages();
    private final Im im = new Im();
    private final Emojis emojis = new Emojis();
    private final Reports reports = new Reports();
    private final Map<String, Object> config = new LinkedHashMap<>();
    private final Map<String, Route> routes = new HashMap<>();
    private final Map<String, Route> getRoutes = new HashMap<>();
    private final DebugTools debugTools = new DebugTools();
    /** path -> the Mock-Uid header that its last request carried. */
    private final Map<String, String> lastMockUids = new HashMap<>();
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
        routes.put("/community/chatroom/getWikiDisclaimer", (ex, body) -> chatRoom.wikiDisclaimer());
        // Message detail threads (@gateway.example, chat/api/ChatApiService).
        routes.put("/community/chat/msg/detail", (ex, body) -> chatRoom.detail(account(ex), body));
        routes.put("/community/chat/msg/reply/list", (ex, body) -> chatRoom.replyList(account(ex), body));
        routes.put("/community/chat/v1/text", (ex, body) -> chatRoom.reply(account(ex), body));
        routes.put("/community/chat/v1/emojiComment", (ex, body) -> chatRoom.react(account(ex), body));
        routes.put("/community/chat/msg/emoji/list", (ex, body) -> chatRoom.reactors(body));
        routes.put("/community/chat/v1/message/delete", (ex, body) -> chatRoom.delete(account(ex), body));
        routes.put("/community/chat/v1/message/highlight", (ex, body) -> chatRoom.highlight(account(ex), body));
        routes.put("/community/chat/v1/mssage/operation/list", (ex, body) -> chatRoom.operations(account(ex), body));
        // The emoji pack (@api.example, ChatApiService); GET /emoji/ serves its images and zip.
        routes.put("/community/chat/v1/emojiList", (ex, body) -> emojis.list(getBaseUrl()));
        // Uploads (@api.example): credentials for COS / Qiniu, monitor reports; GET /storage/ serves the stored bytes.
        routes.put("/content/v2/unify/getToken", (ex, body) -> uploads.token(account(ex), body, getBaseUrl()));
        routes.put("/uploadMonitor/media/upload/monitor", (ex, body) -> uploads.monitor(body));
        // Community screens (@api.example, CommunityService): detail, members, moderation,
        // blacklist, announcements, interactions, notification switches.
        routes.put("/community/chat/room/index", (ex, body) -> chatRoom.roomIndex(account(ex), body));
        routes.put("/community/chat/room/info", (ex, body) -> communities.roomInfo(account(ex).uid, body));
        routes.put("/community/native/share/info", (ex, body) -> communities.shareInfo(body));
        routes.put("/community/subscribe/v2", (ex, body) -> communities.subscribe(account(ex).uid, body));
        routes.put("/community/member/list", (ex, body) -> communities.memberList(body));
        routes.put("/community/member/infoCard", (ex, body) -> communities.memberCard(body));
        routes.put("/community/member/showBlackRoom", (ex, body) -> communities.showBlackRoom(account(ex).uid, body));
        routes.put("/community/member/moreOpt", (ex, body) -> communities.moreOperations(account(ex).uid, body));
        routes.put("/community/member/operation", (ex, body) -> communities.operate(account(ex).uid, body));
        routes.put("/community/member/blacklist", (ex, body) -> communities.blacklist(account(ex).uid, body));
        routes.put("/community/chat/v1/announce/history", (ex, body) -> chatRoom.announceHistory(body));
        routes.put("/community/chat/room/interactive/list", (ex, body) -> communities.interactions(account(ex).uid, body));
        routes.put("/community/notice/list", (ex, body) -> communities.noticeList(account(ex).uid, body));
        routes.put("/community/notice/update", (ex, body) -> communities.noticeUpdate(account(ex).uid, body));
        // Home pop-ups (@api.example, PopService) and the update prompt (@api.service.example,
        // PopupService).
        routes.put("/pop/info", (ex, body) -> popups.info(account(ex).uid, body));
        routes.put("/pop/action", (ex, body) -> popups.action(account(ex).uid, body));
        routes.put("/content/v1/common/popup", (ex, body) -> popups.updatePopup(body));
        routes.put("/content/v1/common/popup/report", (ex, body) -> popups.updateShown(body));
        // Users and account (the "me" pages, profile, password, log-out): @gateway.example,
        // @gateway.host-two.example, @api.host-one.example
        routes.put("/commonUser/user/nickname/is/exists", (ex, body) -> users.nicknameExists(account(ex), body));
        routes.put("/commonUser/query/recommended/userInfo", (ex, body) -> users.recommendedUser(body, getBaseUrl()));
        routes.put("/commonUser/user/create", (ex, body) -> users.create(account(ex), body, getBaseUrl()));
        routes.put("/commonUser/query/user/profile", (ex, body) -> users.profile(account(ex)));
        routes.put("/commonUser/avatar/update", (ex, body) -> users.updateAvatar(account(ex), body, getBaseUrl()));
        routes.put("/commonUser/profile/update", (ex, body) -> users.updateProfile(account(ex), body));
        routes.put("/commonUser/setting/aboutUs", (ex, body) -> users.aboutUs());
        routes.put("/commonUser/privacy/privilege/settings", (ex, body) -> users.privileges());
        routes.put("/passport/account/v2/edit", (ex, body) -> passport.editPassword(account(ex), body));
        routes.put("/passport/v1/user/logout", (ex, body) -> passport.logout(ex.getRequestHeaders().getFirst(TOKEN_HEADER)));
        // debug tools: the authority @api.app.example, the mock URL's registration, and the
        // monkey platform (its fixed address reached through this server as the HTTP proxy)
        getRoutes.put("/resource/v1/debug/authority", (ex, body) -> debugTools.authority(passport.byToken(ex.getRequestHeaders().getFirst(TOKEN_HEADER))));
        routes.put("/mock/register", (ex, body) -> debugTools.registerMock(ex.getRequestURI().getRawQuery()));
        routes.put("/monkey_web/android/main", (ex, body) -> debugTools.submitMonkey(body));
        // web container and verification (WebPages, Security): whitelist, offline packages, OAuth,
        // risk-control checks, OCR signature
        routes.put("/config/whitelist", (ex, body) -> webPages.whitelist());
        getRoutes.put("/sys/h5/query/offline/records", (ex, query) -> webPages.offlineRecords());
        getRoutes.put("/open/oauth/authorize/code", (ex, query) -> webPages.authorizeCode(account(ex), query));
        routes.put("/config/v1/security/check/init", (ex, body) -> security.init(account(ex), body));
        routes.put("/config/v1/security/check/result", (ex, body) -> security.result(account(ex), body));
        routes.put("/config/ocr/sign", (ex, body) -> security.ocrSign(account(ex)));
        // messages, IM, push and the long connection (Messages, Im)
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
        // background reports (Reports): log file records, device reports, analytics events
        routes.put("/logfetch/upload", (ex, body) -> reports.logUpload(body));
        routes.put("/resource/v1/device/info", (ex, body) -> reports.deviceInfo(body));
        routes.put("/burying-point/collect", (ex, body) -> reports.collect(body));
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
        server.createContext(Users.DEFAULT_AVATARS, users::serveDefaultAvatar);
        server.createContext(Emojis.PATH, emojis::serve);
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

    // Users and account: what the server holds of a profile; the "about" page's hotline.

    /** An account's profile as the server holds it: nickname, gender ("1" male), avatar URL; null if none. */
    public String[] profile(String uid) {
        Passport.Account account = passport.byUid(uid);
        synchronized (passport) {
            return account == null ? null : new String[] {account.nickname, account.gender, account.avatar};
        }
    }

    /** Whether an access token still opens a session (log-out ends it). */
    public boolean signedIn(String token) {
        return passport.byToken(token) != null;
    }

    /** Whether the account of a phone (nation code 86) has this password now. */
    public boolean passwordIs(String mobile, String password) {
        return passport.passwordIs("86", mobile, password);
    }

    /** Adds a row (key, title, description) to the privileges that the privacy page lists. */
    public void addPrivilege(String key, String title, String desc) {
        users.addPrivilege(key, title, desc);
    }

    /** The hotline and its caption that the "about" page shows. */
    public void setServiceHotline(String tel, String desc) {
        users.setServiceHotline(tel, desc);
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

    /** A chat message from an account that mentions a member, whose "@name" is the text's characters start to end (end included); its msgId. */
    public String sendChatMessage(String chatId, String uid, String text, String mentionedUid, int start, int end) {
        return chatRoom.post(chatId, uid, text, mentionedUid, start, end);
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

    /** Adds an emoji to the emoji pack: its id, the tag that stands for it in a text ("[wave]") and its PNG image. */
    public void addEmoji(String id, String tag, byte[] png) {
        emojis.add(id, tag, png);
    }

    /** The newest message of the community's chat room as the app receives it (msgId, communityChatId, text, placeHolderInfoList...); null if none. */
    public Map<String, Object> lastChatMessage(String communityId) {
        return chatRoom.last(communityId);
    }

    /** Gives the community's chat room a wiki tab of that name, which shows the web page at url. */
    public void setChatWiki(String communityId, String name, String url) {
        chatRoom.setWiki(communityId, name, url);
    }

    /** A wiki entry of the community by an account; its id, which comments refer to (see chatMessageState). */
    public String addWikiEntry(String communityId, String uid, String title) {
        return chatRoom.addWikiEntry(communityId, uid, title);
    }

    /** The wiki disclaimer's two titles, each with its text. */
    public void setWikiDisclaimer(String title, String description, String titleLv2, String content) {
        chatRoom.setWikiDisclaimer(title, description, titleLv2, content);
    }

    // Community screens: seeding and what the server holds.

    /** Makes the account a member with the role "owner" or "admin". */
    public void setCommunityRole(String communityId, String uid, String role) {
        communities.setRole(communityId, uid, role);
    }

    /** Pins a message of a chat room: the newest pin shows on the room's top bar. */
    public void pinChatMessage(String msgId) {
        chatRoom.pin(msgId);
    }

    /** The account's room client on another device enters a chat room, as the app's does once the server let it in. */
    public void enterChatRoom(String chatId, String uid) {
        JsonObject body = new JsonObject();
        body.addProperty("communityChatId", chatId);
        chatRoom.enter(passport.byUid(uid), body);
        new com.velvatra.sona.SonaRoom().enterRoom(chatId, "", "", new HashMap<>(), null);
    }

    /** An interaction (a reply or mention) from one account that concerns another. */
    public void addInteraction(String communityId, String toUid, String fromUid, String text) {
        communities.addInteraction(communityId, toUid, fromUid, text);
    }

    public void blacklistMember(String communityId, String uid) {
        communities.block(communityId, uid);
    }

    public void muteMember(String communityId, String uid) {
        communities.mute(communityId, uid);
    }

    public boolean isMember(String communityId, String uid) {
        return communities.isMember(communityId, uid);
    }

    public boolean isMuted(String communityId, String uid) {
        return communities.isMuted(communityId, uid);
    }

    public boolean isBlacklisted(String communityId, String uid) {
        return communities.isBlacklisted(communityId, uid);
    }

    // Home pop-ups and the update prompt: seeding and what the server holds.

    /** Adds a pop-up to a scene ("HOME"): type 1 user agreement, 2 activity image. Returns its key id. */
    public String addPopup(String scene, int type, String imgUrl, String scheme) {
        return popups.add(scene, type, imgUrl, scheme);
    }

    /** Whether the account has reported the pop-up shown. */
    public boolean popupShown(String uid, String keyId) {
        return popups.wasShown(uid, keyId);
    }

    public void publishUpdate(String versionName, String versionCode, String desc, String downloadUrl, String fileName) {
        popups.publishUpdate(versionName, versionCode, desc, downloadUrl, fileName);
    }

    /** A member's notification switch of a type ("0" community, "1" related to me, "2" all): "1" on, "0" off. */
    public String noticeSwitch(String communityId, String uid, String noticeType) {
        return communities.notice(communityId, uid, noticeType);
    }

    public synchronized void putConfig(String key, Object value) {
        config.put(key, value);
    }

    public synchronized void setLogoTag(String logoTag) {
        this.logoTag = logoTag;
    }

    /** The supplier that upload credentials are issued for: "tencent" (the default) or "qiniu". */
    public void setUploadSupplier(String supplier) {
        uploads.setSupplier(supplier);
    }

    /** How long the upload credentials that the server issues from now on last, in seconds. */
    public void setUploadCredentialLifetime(long seconds) {
        uploads.setLifetime(seconds);
    }

    /** Lets the account open the debug panel. */
    public void grantDebugAuthority(String uid) {
        debugTools.grant(uid);
    }

    /** A mock URL that registers the device as the given mock user, e.g. http://127.0.0.1:41234/mock/register?uid=7. */
    public String mockUrl(String uid) {
        return getBaseUrl() + "/mock/register?uid=" + uid;
    }

    /** The uids that devices registered with the mock server, in order. */
    public List<String> mockRegistrations() {
        return debugTools.mockUids();
    }

    /** The Mock-Uid header that the last request to a path carried, or null. */
    public synchronized String lastMockUid(String path) {
        return lastMockUids.get(path);
    }

    /** The monkey runs queued, each the form's fields, in order. */
    public List<Map<String, String>> monkeyRuns() {
        return debugTools.monkeyRuns();
    }

    // web container and verification (WebPages, Security)
    /** Adds a domain to the H5 whitelist with its bridge scope ("all", "normal", "disabled"). */
    public void addWhiteDomain(String host, String scope) {
        webPages.addWhiteDomain(host, scope);
    }

    public void addOAuthClient(String clientId, String redirectUri) {
        webPages.addOAuthClient(clientId, redirectUri);
    }

    /** The uid that an issued OAuth code belongs to, or null. */
    public String oauthCodeAccount(String code) {
        return webPages.oauthCodeAccount(code);
    }

    /** The last SMS code that a security check sent to the account, or null. */
    public String securitySmsCode(String uid) {
        return security.lastSmsCode(uid);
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

    // background reports (Reports)
    /** The records of uploaded log files (fileKey, fileSize, traceId, clientLogDay...), in order. */
    public List<JsonObject> logUploads() {
        return reports.logRecords();
    }

    /** The device reports (deviceId, eventType, appId, os...), in order. */
    public List<JsonObject> deviceReports() {
        return reports.deviceReports();
    }

    /** The analytics events that the app's uploader sent, in order. */
    public List<JsonObject> analyticsEvents() {
        return reports.events();
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if ("GET".equals(exchange.getRequestMethod()) && path.startsWith(Uploads.STORAGE_PATH)) {
            Uploads.serve(exchange);
            return;
        }
        boolean get = "GET".equals(exchange.getRequestMethod());
        Route route = get ? getRoutes.get(path) : "POST".equals(exchange.getRequestMethod()) ? routes.get(path) : null;
        String mockHost = exchange.getRequestHeaders().getFirst("Mock-Host");
        synchronized (this) {
            lastTokens.put(path, exchange.getRequestHeaders().getFirst(TOKEN_HEADER));
            lastMockUids.put(path, exchange.getRequestHeaders().getFirst("Mock-Uid"));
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
     * decrypted first. A gzip body (the analytics uploader's) is unzipped first.
     */
    private static JsonObject body(HttpExchange exchange) throws IOException {
        byte[] bytes = exchange.getRequestBody().readAllBytes();
        if (bytes.length > 1 && (bytes[0] & 0xff) == 0x1f && (bytes[1] & 0xff) == 0x8b) {
            bytes = new java.util.zip.GZIPInputStream(new java.io.ByteArrayInputStream(bytes)).readAllBytes();
        }
        String text = new String(bytes, StandardCharsets.UTF_8).trim();
        if (text.isEmpty()) {
            return new JsonObject();
        }
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            JsonObject form = new JsonObject();
            for (String pair : text.split("&")) {
                String[] field = pair.split("=", 2);
                form.addProperty(URLDecoder.decode(field[0], StandardCharsets.UTF_8),
                        field.length > 1 ? URLDecoder.decode(field[1], StandardCharsets.UTF_8) : "");
            }
            return form;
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
        result.put("inviteText", "邀请好友");
        result.put("inviteScheme", "/user/inviteFriend");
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
