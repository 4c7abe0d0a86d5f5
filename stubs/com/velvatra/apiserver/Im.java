/*
 * Part of the stand-in for the app's REST servers (see ApiServer): the Hermes IM server on
 * in-memory data, with the in-process NIM server (NimServer) as its live channel. Each account has
 * sessions (one per other party) holding their messages, unread count, no-disturb and top flags.
 * A message sent to an account is stored in its session and, when the account is logged in to
 * NIM here, delivered at once; the session sync (/im/session/offline, then
 * /im/session/record/batch for what did not fit) returns the sessions changed since the client's
 * sync time. Messages the app sends over NIM are stored for their receiver.
 */
package com.velvatra.apiserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.netease.nimlib.sdk.NimServer;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Collectors;

class Im {
    /** Sessions that one offline sync returns at most; the rest come from the record sync. */
    static final int OFFLINE_PAGE = 20;

    static class Message {
        final String clientMsgId = UUID.randomUUID().toString().replace("-", "");
        String from;
        String fromName;
        String text;
        long time;
    }

    static class Session {
        String sessionId;
        String name;
        boolean noDisturb;
        boolean top;
        int unread;
        long changedAt;
        final List<Message> messages = new ArrayList<>();
    }

    /** uid -> session id -> session. */
    private final Map<String, Map<String, Session>> sessions = new LinkedHashMap<>();
    private long lastTime;

    /** Stores a text from an account (or a service) to an account and delivers it when it is online. */
    void send(String from, String fromName, String to, String text) {
        Message message;
        synchronized (this) {
            message = new Message();
            message.from = from;
            message.fromName = fromName;
            message.text = text;
            message.time = now();
            Session session = session(to, from);
            session.name = fromName;
            session.messages.add(message);
            session.unread++;
            session.changedAt = message.time;
        }
        Map<String, Object> extension = new LinkedHashMap<>();
        extension.put("messageId", message.clientMsgId);
        extension.put("hmSI", hmSI(fromName));
        NimServer.deliverText(from, to, text, extension);
    }

    /** A message that the app sent over NIM: it goes to its receiver's session. */
    void accept(IMMessage message) {
        String from = NimServer.loggedInAccount();
        send(from, from, message.getSessionId(), message.getContent());
    }

    synchronized void setNoDisturb(String uid, String sessionId, boolean noDisturb) {
        Session session = session(uid, sessionId);
        session.noDisturb = noDisturb;
        session.changedAt = now();
    }

    /** The account read the session (its read report over the long connection). */
    synchronized void markRead(String uid, String sessionId) {
        Session session = sessions.getOrDefault(uid, Map.of()).get(sessionId);
        if (session != null) {
            session.unread = 0;
        }
    }

    synchronized int unread(String uid, String sessionId) {
        Session session = sessions.getOrDefault(uid, Map.of()).get(sessionId);
        return session == null ? 0 : session.unread;
    }

    // POST /im/session/offline {appId, accId, syncTimestamp}: OfflineSessionSync.
    synchronized Object offline(String uid, JsonObject body) {
        long since = body.has("syncTimestamp") ? body.get("syncTimestamp").getAsLong() : 0;
        long until = now();
        List<Session> changed = changed(uid, since, until);
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("noDisturbList", changed.stream().map(s -> config(s.sessionId, s.noDisturb)).collect(Collectors.toList()));
        result.put("topList", changed.stream().map(s -> config(s.sessionId, s.top)).collect(Collectors.toList()));
        result.put("sessionIncrList", changed.stream().limit(OFFLINE_PAGE).map(s -> incr(s, since)).collect(Collectors.toList()));
        result.put("isSessionIncrEnd", changed.size() <= OFFLINE_PAGE);
        result.put("syncTimestamp", until);
        return result;
    }

    // POST /im/session/record/batch {timeRanges:[{startTimestamp, endTimestamp}], limit}: PageResult<SessionIncr>.
    synchronized Object recordBatch(String uid, JsonObject body) {
        JsonObject range = body.getAsJsonArray("timeRanges").get(0).getAsJsonObject();
        long start = range.get("startTimestamp").getAsLong();
        long end = range.get("endTimestamp").getAsLong();
        int limit = body.get("limit").getAsInt();
        List<Session> changed = changed(uid, start, end);
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("list", changed.stream().limit(limit).map(s -> incr(s, start)).collect(Collectors.toList()));
        result.put("end", changed.size() <= limit);
        return result;
    }

    // POST /im/session/set/noDisturb {status, sessionId, imSessionType}: Boolean.
    Object setNoDisturb(String uid, JsonObject body) {
        setNoDisturb(uid, body.get("sessionId").getAsString(), body.get("status").getAsInt() != 0);
        return true;
    }

    // POST /im/session/config {top}: MsgConfig with the top sessions.
    synchronized Object config(String uid) {
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("uid", uid);
        result.put("topSessionIds", sessions.getOrDefault(uid, Map.of()).values().stream().filter(s -> s.top)
                .map(s -> Map.of("sessionId", s.sessionId, "imSessionType", 0)).collect(Collectors.toList()));
        return result;
    }

    // POST /im/session/version/info {sessions:[{sessionId, imSessionType}]}: List<SessionVersionInfo>.
    synchronized Object versionInfo(Passport.Account account, JsonObject body) {
        List<Object> result = new ArrayList<>();
        for (JsonElement element : body.getAsJsonArray("sessions")) {
            String sessionId = element.getAsJsonObject().get("sessionId").getAsString();
            Session session = sessions.getOrDefault(account.uid, Map.of()).get(sessionId);
            String name = account.uid.equals(sessionId) ? account.nickname : session == null ? null : session.name;
            if (name != null) {
                Map<String, Object> info = new LinkedHashMap<>();
                info.put("sessionId", sessionId);
                info.put("name", name);
                info.put("avatar", "");
                info.put("version", 1);
                result.add(info);
            }
        }
        return result;
    }

    // POST /im/client/id: IMClientId.
    Object clientId() {
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("imClientId", UUID.randomUUID().toString().replace("-", "").substring(0, 8));
        result.put("serverTime", String.valueOf(System.currentTimeMillis()));
        return result;
    }

    // POST /im/virtual/collection/config: SessionConfigInfo, no virtual collections.
    Object virtualCollections() {
        return Map.of("configList", new JsonArray());
    }

    private Session session(String uid, String sessionId) {
        return sessions.computeIfAbsent(uid, u -> new LinkedHashMap<>()).computeIfAbsent(sessionId, id -> {
            Session session = new Session();
            session.sessionId = id;
            return session;
        });
    }

    /** Sessions changed in (since, until], the latest change first. */
    private List<Session> changed(String uid, long since, long until) {
        return sessions.getOrDefault(uid, Map.of()).values().stream()
                .filter(s -> s.changedAt > since && s.changedAt <= until)
                .sorted(Comparator.comparingLong((Session s) -> s.changedAt).reversed())
                .collect(Collectors.toList());
    }

    /** SessionIncr with the session's messages after since. */
    private static Map<String, Object> incr(Session session, long since) {
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("name", session.name);
        info.put("avatar", "");
        info.put("version", 1);
        Map<String, Object> incr = new LinkedHashMap<>();
        incr.put("sessionId", session.sessionId);
        incr.put("anotherUid", session.sessionId);
        incr.put("imSessionInfo", info);
        incr.put("unreadCount", session.unread);
        incr.put("isTop", session.top);
        incr.put("isNoDisturb", session.noDisturb);
        incr.put("msgList", session.messages.stream().filter(m -> m.time > since).map(m -> instant(session, m)).collect(Collectors.toList()));
        incr.put("isEnd", true);
        return incr;
    }

    /** MessageInstant of a text message. */
    private static Map<String, Object> instant(Session session, Message message) {
        Map<String, Object> instant = new LinkedHashMap<>();
        instant.put("sessionId", session.sessionId);
        instant.put("serverMsgId", message.clientMsgId);
        instant.put("clientMsgId", message.clientMsgId);
        instant.put("fromAccId", message.from);
        instant.put("type", 0);
        JsonObject content = new JsonObject();
        content.addProperty("msg", message.text);
        instant.put("content", content.toString());
        instant.put("sendTime", message.time);
        instant.put("msgSetting", Map.of("syncEnabled", true, "shouldBeCounted", true, "persistEnable", true));
        instant.put("hmSI", hmSI(message.fromName));
        instant.put("source", 0);
        instant.put("sessionType", 0);
        return instant;
    }

    private static Map<String, Object> config(String sessionId, boolean on) {
        Map<String, Object> config = new LinkedHashMap<>();
        config.put("sessionId", sessionId);
        config.put("status", on ? 1 : 0);
        return config;
    }

    /** The session info that a message carries (HmSessionInfoExt): its sender's name. */
    private static String hmSI(String fromName) {
        Map<String, Object> ext = new LinkedHashMap<>();
        ext.put("fromName", fromName);
        ext.put("fromAvatar", "");
        ext.put("siv", 1);
        return new Gson().toJson(ext);
    }

    /** Milliseconds, strictly rising, so that every change has a time of its own. */
    private synchronized long now() {
        lastTime = Math.max(lastTime + 1, System.currentTimeMillis());
        return lastTime;
    }
}
