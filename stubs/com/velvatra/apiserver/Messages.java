/*
 * Part of the stand-in for the app's REST servers (see ApiServer): the message services on
 * in-memory data. Official (system) messages per type, newest first, paged by anchor (the
 * messageId of the last message of the page before); the open-push tip; the Mercury long
 * connection's config (open or closed, timings in seconds) and the tunnel error reports it gets;
 * the push registrations (the Getui client id of each account's device), through which a payload
 * is pushed to an account.
 */
package com.velvatra.apiserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class Messages {
    private final Map<Integer, List<Map<String, Object>>> official = new LinkedHashMap<>();
    private Map<String, Object> openPushTip;
    private int nextMessageId = 5001;
    private boolean mercuryClosed;
    /** uid -> the registration id (Getui client id) that the account's device reported last. */
    private final Map<String, String> pushRegistrations = new LinkedHashMap<>();
    private final List<JsonObject> mercuryReports = new ArrayList<>();

    synchronized String addOfficial(int type, String title, String content, String linkUrl) {
        String messageId = String.valueOf(nextMessageId++);
        Map<String, Object> businessData = new LinkedHashMap<>();
        businessData.put("messageId", messageId);
        Map<String, Object> pattern = new LinkedHashMap<>();
        pattern.put("title", title);
        pattern.put("content", content);
        pattern.put("linkUrl", linkUrl);
        Map<String, Object> message = new LinkedHashMap<>();
        message.put("businessData", businessData);
        message.put("createTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date()));
        message.put("patternId", 1);
        message.put("pattern", pattern);
        official.computeIfAbsent(type, t -> new ArrayList<>()).add(0, message);
        return messageId;
    }

    synchronized void setOpenPushTip(String text, String pic) {
        openPushTip = new LinkedHashMap<>();
        openPushTip.put("tipText", text);
        openPushTip.put("tipPic", pic);
    }

    // GET msg/yep/official?type&anchor&limit: PageModel<OfficialMessageModel>.
    synchronized Object officialPage(JsonObject query) {
        List<Map<String, Object>> all = official.getOrDefault(Integer.parseInt(ApiServer.str(query, "type", "0")), new ArrayList<>());
        String anchor = ApiServer.str(query, "anchor", null);
        int limit = Integer.parseInt(ApiServer.str(query, "limit", "20"));
        int from = 0;
        if (anchor != null) {
            while (from < all.size() && !anchor.equals(messageId(all.get(from)))) {
                from++;
            }
            from++;
        }
        List<Map<String, Object>> list = new ArrayList<>(all.subList(Math.min(from, all.size()), Math.min(from + limit, all.size())));
        Map<String, Object> page = new LinkedHashMap<>();
        page.put("list", list);
        page.put("anchor", list.isEmpty() ? anchor : messageId(list.get(list.size() - 1)));
        page.put("count", all.size());
        page.put("end", from + list.size() >= all.size());
        return page;
    }

    // GET /msg/appkit/openpush/tip/config: OpenPushTip, or none.
    synchronized Object openPushTip() {
        return openPushTip;
    }

    // POST push/v1/registration: JPushRegistrationRequest of the caller's device.
    synchronized Object registerPush(String uid, JsonObject body) {
        pushRegistrations.put(uid, ApiServer.str(body, "registrationId", null));
        return true;
    }

    synchronized String pushRegistration(String uid) {
        return pushRegistrations.get(uid);
    }

    synchronized void setMercuryClosed(boolean closed) {
        mercuryClosed = closed;
    }

    // GET msg/appkit/mercury/config: ConfigBean.
    synchronized Object mercuryConfig() {
        Map<String, Object> config = new LinkedHashMap<>();
        config.put("c", mercuryClosed);
        config.put("cbc", false);
        config.put("pt", 25);
        config.put("pi", 45);
        config.put("ht", 25);
        config.put("ct", 8);
        config.put("ei", 180);
        config.put("bpi", 90);
        return config;
    }

    // POST mercury-report: a Report of tunnel errors.
    synchronized Object mercuryReport(JsonObject report) {
        mercuryReports.add(report);
        return null;
    }

    synchronized List<JsonObject> mercuryReports() {
        return new ArrayList<>(mercuryReports);
    }

    @SuppressWarnings("unchecked")
    private static String messageId(Map<String, Object> message) {
        return (String) ((Map<String, Object>) message.get("businessData")).get("messageId");
    }
}
