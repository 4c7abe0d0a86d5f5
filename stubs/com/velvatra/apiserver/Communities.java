/*
 * Part of the stand-in for the app's REST servers (see ApiServer): communities, their chat
 * messages and who joined them, in memory. Answers the home lists: joined communities with their
 * unread counts (messages posted since the user joined), recommended communities in
 * anchor pages, and the total unread count. Answers the community screens as well: channel index,
 * room info, share info, member list and card, joining and leaving, moderation by the owner and
 * admins (mute, remove, blacklist and its undoing), the blacklist, the interactions that concern
 * a user and each member's notification switches. A member is online while their room client is
 * in the community's chat room or one of its channels (RoomServer); the answers show who is and
 * how many are.
 */
package com.velvatra.apiserver;

import com.google.gson.JsonObject;
import com.velvatra.sona.RoomServer;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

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
        /** The chat ids of the chat room's channels. */
        final Set<String> channels = new LinkedHashSet<>();
        final List<Message> messages = new ArrayList<>();
        /** uid -> how many of the messages that member has read: those posted before joining. */
        final Map<String, Integer> members = new LinkedHashMap<>();
        /** uid -> "owner" or "admin"; other members have no entry. */
        final Map<String, String> roles = new HashMap<>();
        final Set<String> muted = new LinkedHashSet<>();
        final Set<String> blacklist = new LinkedHashSet<>();
        /** uid -> the interactions (replies, mentions) that concern that member, oldest first. */
        final Map<String, List<Interaction>> interactions = new HashMap<>();
        /** uid -> noticeType -> "1" on, "0" off; a switch never set is on. */
        final Map<String, Map<String, String>> notices = new HashMap<>();
    }

    static class Interaction {
        final String fromUid;
        final String text;
        final long time;

        Interaction(String fromUid, String text, long time) {
            this.fromUid = fromUid;
            this.text = text;
            this.time = time;
        }
    }

    private static final int PAGE_SIZE = 20;
    /** The notification switches of a community: type, name, description. */
    private static final String[][] NOTICE_TYPES = {
            {"0", "Community messages", "New messages in the community's chat rooms"},
            {"1", "Related to me", "Replies to me and mentions of me"},
            {"2", "All notifications", "Every notification of this community"},
    };

    private final Passport passport;

    Communities(Passport passport) {
        this.passport = passport;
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

    synchronized void addChannel(String communityId, String chatId) {
        get(communityId).channels.add(chatId);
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
            item.put("onlineCount", online(community).size());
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
            item.put("onlineCount", online(community).size());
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

    synchronized void setRole(String communityId, String uid, String role) {
        join(uid, communityId);
        get(communityId).roles.put(uid, role);
    }

    synchronized void addInteraction(String communityId, String toUid, String fromUid, String text) {
        get(communityId).interactions.computeIfAbsent(toUid, k -> new ArrayList<>())
                .add(new Interaction(fromUid, text, System.currentTimeMillis()));
    }

    synchronized void block(String communityId, String uid) {
        Community community = get(communityId);
        community.members.remove(uid);
        community.roles.remove(uid);
        community.blacklist.add(uid);
    }

    synchronized void mute(String communityId, String uid) {
        get(communityId).muted.add(uid);
    }

    synchronized boolean isMember(String communityId, String uid) {
        return get(communityId).members.containsKey(uid);
    }

    synchronized boolean isMuted(String communityId, String uid) {
        return get(communityId).muted.contains(uid);
    }

    synchronized boolean isBlacklisted(String communityId, String uid) {
        return get(communityId).blacklist.contains(uid);
    }

    /** The switch of a notice type for a member: "1" on, "0" off. */
    synchronized String notice(String communityId, String uid, String noticeType) {
        return get(communityId).notices.getOrDefault(uid, new HashMap<>()).getOrDefault(noticeType, "1");
    }

    // POST /community/chat/room/index {communityId}: CommunityChatRoomIndexDTO; the square is the
    // community's chat room, the relation count the interactions that concern the caller.
    synchronized Object roomIndex(String uid, JsonObject body) {
        Community community = get(ApiServer.str(body, "communityId", ""));
        Map<String, Object> square = new LinkedHashMap<>();
        square.put("name", community.name);
        square.put("communityChatId", community.chatId);
        square.put("channelType", 1);
        square.put("defaultChat", 1);
        square.put("noRead", community.members.containsKey(uid) && unread(community, uid) > 0 ? 1 : 0);
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("squareChatDTO", square);
        result.put("relationCount", community.interactions.getOrDefault(uid, new ArrayList<>()).size());
        return result;
    }

    // POST /community/chat/room/info {communityId, communityChatId, refreshRoom}: CommunityChatChannelDTO.
    synchronized Object roomInfo(String uid, JsonObject body) {
        Community community = get(ApiServer.str(body, "communityId", ""));
        Map<String, Object> dto = new LinkedHashMap<>();
        dto.put("communityId", community.id);
        dto.put("communityName", community.name);
        dto.put("communityNameAbbr", community.name.isEmpty() ? "" : community.name.substring(0, 1));
        dto.put("background", community.background);
        dto.put("subscribeCount", community.members.size());
        dto.put("subscribe", community.members.containsKey(uid) ? 1 : 0);
        dto.put("onlineCount", online(community).size());
        dto.put("communityChatId", community.chatId);
        dto.put("description", community.description);
        dto.put("icon", community.icon);
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("roomTitle", community.name);
        result.put("communityDTO", dto);
        return result;
    }

    // POST /community/native/share/info {communityId (a number)}: CmShareModel.
    synchronized Object shareInfo(JsonObject body) {
        Community community = get(ApiServer.str(body, "communityId", ""));
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("communityName", community.name);
        result.put("description", community.description);
        result.put("icon", community.icon);
        result.put("background", community.background);
        result.put("scheme", "bixin://action/home/communitydetail?communityId=" + community.id);
        // The community's web page and the share card that the chat room's share dialog shows.
        result.put("h5Scheme", "https://h5.app.example/community?communityId=" + community.id);
        result.put("chatRoomH5Scheme", "https://h5.app.example/community/card?communityId=" + community.id);
        return result;
    }

    // POST /community/subscribe/v2 {communityId, status}: 1 joins, 0 leaves; SubscribeDTO with
    // the member count after the change. A blacklisted user can't join.
    synchronized Object subscribe(String uid, JsonObject body) {
        Community community = get(ApiServer.str(body, "communityId", ""));
        if ("1".equals(ApiServer.str(body, "status", ""))) {
            if (community.blacklist.contains(uid)) {
                throw new ApiError(ApiError.NO_PERMISSION, "You are on this community's blacklist");
            }
            join(uid, community.id);
        } else {
            community.members.remove(uid);
            community.roles.remove(uid);
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("count", community.members.size());
        return result;
    }

    // POST /community/member/list {communityId, anchor}: PageModel of MemberGroup, the owner and
    // admins first, then the members in joining order; the anchor is the offset of the next page.
    synchronized Object memberList(JsonObject body) {
        Community community = get(ApiServer.str(body, "communityId", ""));
        List<String> ordered = new ArrayList<>();
        for (String uid : community.members.keySet()) {
            if (community.roles.containsKey(uid)) {
                ordered.add(uid);
            }
        }
        for (String uid : community.members.keySet()) {
            if (!community.roles.containsKey(uid)) {
                ordered.add(uid);
            }
        }
        int offset = offset(body);
        int end = Math.min(ordered.size(), offset + PAGE_SIZE);
        List<Object> groups = new ArrayList<>();
        Map<String, Object> group = null;
        for (String uid : ordered.subList(Math.min(offset, end), end)) {
            String name = community.roles.containsKey(uid) ? "Owner and admins" : "Members";
            if (group == null || !name.equals(group.get("groupName"))) {
                group = new LinkedHashMap<>();
                group.put("groupName", name);
                group.put("members", new ArrayList<>());
                groups.add(group);
            }
            @SuppressWarnings("unchecked")
            List<Object> members = (List<Object>) group.get("members");
            members.add(user(community, uid, false));
        }
        return page(groups, end, ordered.size());
    }

    // POST /community/member/infoCard {communityId, uid}: CommunityMemberCardDTO.
    synchronized Object memberCard(JsonObject body) {
        return user(get(ApiServer.str(body, "communityId", "")), ApiServer.str(body, "uid", ""), true);
    }

    // POST /community/member/showBlackRoom {communityId}: whether the caller may see the blacklist
    // (the owner and admins).
    synchronized Object showBlackRoom(String uid, JsonObject body) {
        return get(ApiServer.str(body, "communityId", "")).roles.containsKey(uid);
    }

    // POST /community/member/moreOpt {communityId, targetUid}: the moderation the caller may apply
    // to the member, as CommunityMemberMoreOperationDTO (showType = the operation's optType).
    synchronized Object moreOperations(String uid, JsonObject body) {
        Community community = get(ApiServer.str(body, "communityId", ""));
        String target = ApiServer.str(body, "targetUid", "");
        checkModerator(community, uid, target);
        List<Object> list = new ArrayList<>();
        list.add(operation(community.muted.contains(target) ? "7" : "4", community.muted.contains(target) ? "Lift mute" : "Mute"));
        list.add(operation("2", "Remove"));
        list.add(operation("6", "Blacklist"));
        return list;
    }

    // POST /community/member/operation {communityId, uid, optType, ext}: "4" mutes, "7" lifts the
    // mute, "2" removes the member, "6" removes and blacklists, "3" takes off the blacklist.
    synchronized Object operate(String uid, JsonObject body) {
        Community community = get(ApiServer.str(body, "communityId", ""));
        String target = ApiServer.str(body, "uid", "");
        checkModerator(community, uid, target);
        switch (ApiServer.str(body, "optType", "")) {
            case "4":
                community.muted.add(target);
                break;
            case "7":
                community.muted.remove(target);
                break;
            case "6":
                community.blacklist.add(target);
                // fall through: a blacklisted member is removed too
            case "2":
                community.members.remove(target);
                community.roles.remove(target);
                community.muted.remove(target);
                break;
            case "3":
                return community.blacklist.remove(target);
            default:
                throw new ApiError(ApiError.BAD_REQUEST, "unknown operation");
        }
        return true;
    }

    // POST /community/member/blacklist {communityId, anchor}: PageModel of CommunityBlackMemberDTO
    // for the owner and admins.
    synchronized Object blacklist(String uid, JsonObject body) {
        Community community = get(ApiServer.str(body, "communityId", ""));
        checkModerator(community, uid, null);
        List<String> all = new ArrayList<>(community.blacklist);
        int offset = offset(body);
        int end = Math.min(all.size(), offset + PAGE_SIZE);
        List<Object> list = new ArrayList<>();
        for (String blocked : all.subList(Math.min(offset, end), end)) {
            list.add(user(community, blocked, true));
        }
        return page(list, end, all.size());
    }

    // POST /community/chat/room/interactive/list {communityId, anchor}: PageModel of InteractiveDTO,
    // the interactions that concern the caller, newest first.
    synchronized Object interactions(String uid, JsonObject body) {
        Community community = get(ApiServer.str(body, "communityId", ""));
        List<Interaction> all = new ArrayList<>(community.interactions.getOrDefault(uid, new ArrayList<>()));
        java.util.Collections.reverse(all);
        int offset = offset(body);
        int end = Math.min(all.size(), offset + PAGE_SIZE);
        List<Object> list = new ArrayList<>();
        for (Interaction interaction : all.subList(Math.min(offset, end), end)) {
            String id = community.id + "-i" + interaction.time + "-" + list.size();
            Map<String, Object> message = new LinkedHashMap<>();
            message.put("messageId", id);
            message.put("text", interaction.text);
            message.put("available", 1);
            message.put("sendTime", String.valueOf(interaction.time));
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("id", id);
            item.put("sourceMsgId", id);
            item.put("type", 1);
            item.put("userInfo", communityUser(interaction.fromUid));
            item.put("message", message);
            list.add(item);
        }
        return page(list, end, all.size());
    }

    // POST /community/notice/list {communityId}: the caller's switches as CommunityNoticeSettingDTO.
    synchronized Object noticeList(String uid, JsonObject body) {
        Community community = get(ApiServer.str(body, "communityId", ""));
        List<Object> list = new ArrayList<>();
        for (String[] type : NOTICE_TYPES) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("noticeType", type[0]);
            item.put("noticeName", type[1]);
            item.put("noticeDesc", type[2]);
            item.put("noticeStatus", notice(community.id, uid, type[0]));
            item.put("communityChatId", community.chatId);
            list.add(item);
        }
        return list;
    }

    // POST /community/notice/update {communityId, communityChatId, noticeType, noticeStatus}.
    synchronized Object noticeUpdate(String uid, JsonObject body) {
        Community community = get(ApiServer.str(body, "communityId", ""));
        if (!community.members.containsKey(uid)) {
            throw new ApiError(ApiError.NO_PERMISSION, "Join the community first");
        }
        String status = ApiServer.str(body, "noticeStatus", "");
        if (!"0".equals(status) && !"1".equals(status)) {
            throw new ApiError(ApiError.BAD_REQUEST, "noticeStatus must be 0 or 1");
        }
        String type = ApiServer.str(body, "noticeType", "");
        Map<String, String> notices = community.notices.computeIfAbsent(uid, k -> new HashMap<>());
        notices.put(type, status);
        // As the app shows them: "All" sets the community messages, and they set "All".
        if ("0".equals(type) || "2".equals(type)) {
            notices.put("0".equals(type) ? "2" : "0", status);
        }
        return true;
    }

    /** Only the owner and admins moderate, and nobody moderates the owner or themselves. */
    private static void checkModerator(Community community, String uid, String target) {
        if (!community.roles.containsKey(uid)) {
            throw new ApiError(ApiError.NO_PERMISSION, "Only the owner and admins can do this");
        }
        if (target != null && (target.equals(uid) || "owner".equals(community.roles.get(target)))) {
            throw new ApiError(ApiError.NO_PERMISSION, "This member can't be moderated");
        }
    }

    private static Map<String, Object> operation(String type, String name) {
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("optType", 2);
        item.put("optName", name);
        item.put("showType", type);
        return item;
    }

    /** A member as CommunityMemberItemDTO, or with the card's string showNo and gender. */
    private Map<String, Object> user(Community community, String uid, boolean card) {
        Passport.Account account = passport.byUid(uid);
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("uid", uid);
        item.put("nickName", account == null ? uid : account.nickname);
        item.put("avatar", account == null ? null : account.avatar);
        item.put("onlineState", online(community).contains(uid) ? 1 : 0);
        item.put("icons", new ArrayList<>());
        String showNo = account == null ? null : account.showNo;
        if (card) {
            item.put("showNo", showNo);
            item.put("gender", account == null ? "0" : account.gender);
        } else {
            item.put("showNo", showNo == null ? null : Integer.valueOf(showNo));
        }
        return item;
    }

    private Map<String, Object> communityUser(String uid) {
        Passport.Account account = passport.byUid(uid);
        Map<String, Object> user = new LinkedHashMap<>();
        user.put("uid", Long.valueOf(uid));
        user.put("nickname", account == null ? uid : account.nickname);
        user.put("avatar", account == null ? null : account.avatar);
        return user;
    }

    private static int offset(JsonObject body) {
        try {
            return Math.max(0, Integer.parseInt(ApiServer.str(body, "anchor", "0")));
        } catch (NumberFormatException firstPage) {
            return 0;
        }
    }

    private static Map<String, Object> page(List<Object> list, int end, int count) {
        Map<String, Object> page = new LinkedHashMap<>();
        page.put("list", list);
        page.put("anchor", String.valueOf(end));
        page.put("count", count);
        page.put("end", end >= count);
        return page;
    }

    /** The members whose room client is in the community's chat room or one of its channels. */
    private static Set<String> online(Community community) {
        Set<String> uids = new HashSet<>(RoomServer.present(community.chatId));
        for (String chatId : community.channels) {
            uids.addAll(RoomServer.present(chatId));
        }
        uids.retainAll(community.members.keySet());
        return uids;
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
