/*
 * Part of the stand-in for the app's REST servers (see ApiServer): communities, their chat
 * messages and who joined them, in memory. Answers the home lists: joined communities with their
 * unread counts (messages posted since the user joined), recommended communities in
 * anchor pages, and the total unread count.
 */
package com.velvatra.apiserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class Communities {
    static class Message {
        final String text;
        final long time;

        Message(String text, long time) {
            this.text = text;
            this.time = time;
        }
    }

    static class Community {
        String id;
        String chatId;
        String name;
        String description;
        String icon;
        String background;
        final List<Message> messages = new ArrayList<>();
        /** uid -> how many of the messages that member has read: those posted before joining. */
        final Map<String, Integer> members = new LinkedHashMap<>();
    }

    private final Map<String, Community> communities = new LinkedHashMap<>();
    private int nextId = 1001;

    synchronized String add(String name, String description, String icon, String background) {
        Community community = new Community();
        community.id = String.valueOf(nextId++);
        community.chatId = community.id + "01";
        community.name = name;
        community.description = description;
        community.icon = icon;
        community.background = background;
        communities.put(community.id, community);
        return community.id;
    }

    synchronized void join(String uid, String communityId) {
        Community community = get(communityId);
        community.members.putIfAbsent(uid, community.messages.size());
    }

    synchronized void post(String communityId, String text) {
        get(communityId).messages.add(new Message(text, System.currentTimeMillis()));
    }

    // POST /community/subscribe/list/all: JoinedChatroomModel list, latest message first.
    synchronized Object joined(String uid) {
        List<Community> joined = new ArrayList<>();
        for (Community community : communities.values()) {
            if (community.members.containsKey(uid)) {
                joined.add(community);
            }
        }
        joined.sort(Comparator.comparingLong((Community c) -> c.messages.isEmpty() ? 0 : last(c).time).reversed());
        List<Object> list = new ArrayList<>();
        for (Community community : joined) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("communityId", community.id);
            item.put("communityChatId", community.chatId);
            item.put("name", community.name);
            item.put("nameAbbr", community.name.isEmpty() ? "" : community.name.substring(0, 1));
            item.put("icon", community.icon);
            item.put("background", community.background);
            item.put("description", community.description);
            item.put("subscribeCount", community.members.size());
            item.put("noReadCount", unread(community, uid));
            if (!community.messages.isEmpty()) {
                item.put("lastMessage", last(community).text);
                item.put("dateTime", String.valueOf(last(community).time));
            }
            list.add(item);
        }
        return list;
    }

    // POST /community/list {"anchor": "", "pageSize": 14}: PageModel of RecommendChatroomModel,
    // most members first; the anchor is the offset of the next page.
    synchronized Object recommended(String uid, JsonObject body) {
        List<Community> all = new ArrayList<>(communities.values());
        all.sort(Comparator.comparingInt((Community c) -> c.members.size()).reversed());
        int offset;
        try {
            offset = Math.max(0, Integer.parseInt(ApiServer.str(body, "anchor", "0")));
        } catch (NumberFormatException firstPage) {
            offset = 0;
        }
        int pageSize = body.has("pageSize") ? Math.max(1, body.get("pageSize").getAsInt()) : 20;
        int end = Math.min(all.size(), offset + pageSize);
        List<Object> list = new ArrayList<>();
        for (Community community : all.subList(Math.min(offset, end), end)) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("communityId", community.id);
            item.put("communityChatId", community.chatId);
            item.put("communityName", community.name);
            item.put("icon", community.icon);
            item.put("background", community.background);
            item.put("description", community.description);
            item.put("subscribeCount", community.members.size());
            item.put("subscribe", community.members.containsKey(uid) ? 1 : 0);
            list.add(item);
        }
        Map<String, Object> page = new LinkedHashMap<>();
        page.put("list", list);
        page.put("anchor", String.valueOf(end));
        page.put("count", all.size());
        page.put("end", end >= all.size());
        return page;
    }

    // POST /community/chat/timingCalibration/unReadCount: TimingCalibrationInfoDTO.
    synchronized Object unreadCount(String uid) {
        int total = 0;
        for (Community community : communities.values()) {
            if (community.members.containsKey(uid)) {
                total += unread(community, uid);
            }
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("unReadCount", total);
        return result;
    }

    private static int unread(Community community, String uid) {
        return community.messages.size() - community.members.get(uid);
    }

    private static Message last(Community community) {
        return community.messages.get(community.messages.size() - 1);
    }

    private Community get(String communityId) {
        Community community = communities.get(communityId);
        if (community == null) {
            throw new IllegalArgumentException("no community " + communityId);
        }
        return community;
    }
}
