/*
 * Part of the stand-in for the app's REST servers (see ApiServer): the communities' chat rooms,
 * in memory. Each community has one square room (its communityChatId) and the channels seeded
 * into it; the room holds the messages sent to its channels, who sent them, and its admins.
 * Answers the chat room service (ChatRoomApi2): entering and leaving, room info, history pages,
 * sending, joining, the admin list, the pinned messages (a message with a link in its text carries
 * that link's card). Adds the room's channels to the community index and hands them to the
 * community area, which counts who is online. A member may speak unless muted. A message that the
 * room accepts is pushed at once, as the room server would, to the app's room clients that entered
 * the square room or its channel (RoomServer), as {"type": "661001", "data": message}.
 * A room may have a wiki tab (a web page) with its entries, each commented on through the detail
 * thread endpoints (interactiveDomain 2) like a message; the wiki disclaimer is the server's text.
 */
package com.velvatra.apiserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.velvatra.sona.RoomServer;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

class ChatRoom {
    private static final int PAGE_SIZE = 20;
    /** History anchors are "chatId:seq"; seq numbers start here, and an anchor below it means no more. */
    private static final int FIRST_SEQ = 10000;
    /** A link in a message's text, as the app finds one (CommonMsgProvider). */
    private static final java.util.regex.Pattern LINK =
            java.util.regex.Pattern.compile("(https?|ftp|file)://[-A-Za-z0-9+&@#/%?=~_|!:,.;]+[-A-Za-z0-9+&@#/%=~_|]");

    static class Message {
        final int seq;
        final String msgId;
        final String chatId;
        final String uid;
        final String text;
        final int textType;
        final long time;
        final String frontendMsgId;
        JsonElement picList;
        JsonElement placeHolderInfoList;
        /** The message that this one replies to in a detail thread, or null for a room message. */
        Message replyTo;
        final List<Message> replies = new ArrayList<>();
        /** emojiId -> the accounts that reacted with it, in order. */
        final Map<String, Set<String>> reactions = new LinkedHashMap<>();
        boolean highlighted;
        boolean deleted;

        Message(int seq, String chatId, String uid, String text, int textType, String frontendMsgId) {
            this.seq = seq;
            this.msgId = "m" + seq;
            this.chatId = chatId;
            this.uid = uid;
            this.text = text;
            this.textType = textType;
            this.time = System.currentTimeMillis();
            this.frontendMsgId = frontendMsgId;
        }
    }

    static class Room {
        String communityId;
        String squareChatId;
        /** channel chatId -> name, in the order they were added. */
        final Map<String, String> channels = new LinkedHashMap<>();
        final List<Message> messages = new ArrayList<>();
        final Set<String> admins = new LinkedHashSet<>();
        /** Pinned messages, oldest first. */
        final List<Message> pins = new ArrayList<>();
        /** The wiki tab's name and page, or null without one, and the wiki's entries. */
        String wikiName;
        String wikiUrl;
        final List<Message> entries = new ArrayList<>();
    }

    private final Passport passport;
    private final Communities communities;
    /** communityId -> its room. */
    private final Map<String, Room> rooms = new LinkedHashMap<>();
    private int nextSeq = FIRST_SEQ;
    /** title, description, second title and content of the wiki disclaimer. */
    private String[] disclaimer = new String[4];

    ChatRoom(Passport passport, Communities communities) {
        this.passport = passport;
        this.communities = communities;
    }

    // Seeding.

    synchronized String addChannel(String communityId, String name) {
        Room room = room(communityId);
        String chatId = communityId + "0" + (room.channels.size() + 2);
        room.channels.put(chatId, name);
        communities.addChannel(communityId, chatId);
        return chatId;
    }

    synchronized String squareChatId(String communityId) {
        return room(communityId).squareChatId;
    }

    synchronized void addAdmin(String communityId, String uid) {
        room(communityId).admins.add(uid);
    }

    synchronized void pin(String msgId) {
        Message message = find(msgId);
        byChat(message.chatId).pins.add(message);
    }

    synchronized void setWiki(String communityId, String name, String url) {
        Room room = room(communityId);
        room.wikiName = name;
        room.wikiUrl = url;
    }

    /** A wiki entry by an account, to be commented on; returns its id (a msgId). */
    synchronized String addWikiEntry(String communityId, String uid, String title) {
        Room room = room(communityId);
        Message entry = new Message(nextSeq++, room.squareChatId, uid, title, 1, null);
        room.entries.add(entry);
        return entry.msgId;
    }

    synchronized void setWikiDisclaimer(String title, String description, String titleLv2, String content) {
        disclaimer = new String[]{title, description, titleLv2, content};
    }

    // POST /community/chatroom/getWikiDisclaimer: PTChatWikiDisclaimer, its texts as rich text.
    synchronized Object wikiDisclaimer() {
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("title", disclaimer[0]);
        result.put("descriptionFormatList", richText(disclaimer[1]));
        result.put("titleLv2", disclaimer[2]);
        result.put("contentFormatList", richText(disclaimer[3]));
        return result;
    }

    private static String richText(String text) {
        if (text == null) {
            return null;
        }
        JsonObject item = new JsonObject();
        item.addProperty("type", 0);
        item.addProperty("text", text);
        JsonArray items = new JsonArray();
        items.add(item);
        return items.toString();
    }

    /** A message from an account, accepted as the app's send would be; returns its msgId. */
    String post(String chatId, String uid, String text) {
        return accept(chatId, uid, text, 1, null, null, null).msgId;
    }

    /** The same with a mention of a member (a placeholder of type 1 over start to end, end included). */
    String post(String chatId, String uid, String text, String mentionedUid, int start, int end) {
        JsonObject mention = new JsonObject();
        mention.addProperty("startIndex", start);
        mention.addProperty("endIndex", end);
        mention.addProperty("type", 1);
        mention.addProperty("uid", mentionedUid);
        JsonArray placeHolders = new JsonArray();
        placeHolders.add(mention);
        return accept(chatId, uid, text, 1, null, null, placeHolders).msgId;
    }

    synchronized List<String> texts(String communityId) {
        List<String> texts = new ArrayList<>();
        for (Message message : room(communityId).messages) {
            if (!message.deleted) {
                texts.add(message.text);
            }
        }
        return texts;
    }

    /** The newest message that the community's room holds, as the app receives it; null if none. */
    synchronized Map<String, Object> last(String communityId) {
        Room room = room(communityId);
        return room.messages.isEmpty() ? null : message(room.messages.get(room.messages.size() - 1), room);
    }

    synchronized String replyAs(String msgId, String uid, String text) {
        Message root = find(msgId);
        Message reply = new Message(nextSeq++, root.chatId, uid, text, 1, null);
        reply.replyTo = root;
        root.replies.add(reply);
        return reply.msgId;
    }

    synchronized void reactAs(String msgId, String uid, String emojiId) {
        find(msgId).reactions.computeIfAbsent(emojiId, id -> new LinkedHashSet<>()).add(uid);
    }

    /** What the server holds of a message: highlighted, deleted, its replies' texts and its reactions. */
    synchronized Map<String, Object> state(String msgId) {
        Message message = find(msgId);
        List<String> replies = new ArrayList<>();
        for (Message reply : message.replies) {
            replies.add(reply.text);
        }
        Map<String, Object> state = new LinkedHashMap<>();
        state.put("highlighted", message.highlighted);
        state.put("deleted", message.deleted);
        state.put("replies", replies);
        state.put("reactions", new LinkedHashMap<>(message.reactions));
        return state;
    }

    // POST /community/chatroom/enterChatRoom {communityChatId}: CommunityEnterModel.
    synchronized Object enter(Passport.Account account, JsonObject body) {
        String chatId = ApiServer.str(body, "communityChatId", "");
        byChat(chatId);
        RoomServer.admit(chatId, account.uid);
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("unreadCount", 0);
        result.put("sonaRoomId", chatId);
        return result;
    }

    // POST /community/chatroom/getChatRoomInfo {communityId, communityChatId}: PTChatRoomInfo.
    synchronized Object info(Passport.Account account, JsonObject body) {
        Room room = byChat(ApiServer.str(body, "communityChatId", ""));
        Map<String, Object> community = community(account.uid, room.communityId);
        boolean square = !room.channels.isEmpty();
        Map<String, Object> dto = new LinkedHashMap<>();
        dto.put("communityId", room.communityId);
        dto.put("communityChatId", room.squareChatId);
        dto.put("communityName", community.get("communityName"));
        dto.put("icon", community.get("icon"));
        dto.put("background", community.get("background"));
        dto.put("description", community.get("description"));
        dto.put("subscribeCount", community.get("subscribeCount"));
        dto.put("subscribe", community.get("subscribe"));
        dto.put("onlineCount", community.get("onlineCount"));
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("roomTitle", community.get("communityName"));
        result.put("canSpeak", communities.isMuted(room.communityId, account.uid) ? 0 : 1);
        result.put("square", square ? 1 : 0);
        result.put("chatClassifyDTOS", classify(room));
        for (int i = room.pins.size() - 1; i >= 0 && !result.containsKey("topChatMessage"); i--) {
            if (!room.pins.get(i).deleted) {
                Map<String, Object> top = message(room.pins.get(i), room);
                top.put("textAbbr", room.pins.get(i).text);
                result.put("topChatMessage", top);
            }
        }
        result.put("chatAdminDTOS", adminTags(room, account.uid));
        result.put("communityDTO", dto);
        if (room.wikiUrl != null) {
            result.put("chatBottomNavigateList", java.util.Arrays.asList(navigate(11, "Chat", null), navigate(16, room.wikiName, room.wikiUrl)));
        }
        return result;
    }

    // ChatClassifyDTO: the room's channels, the first one the default.
    private static List<Object> classify(Room room) {
        List<Object> classify = new ArrayList<>();
        for (Map.Entry<String, String> channel : room.channels.entrySet()) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("name", channel.getValue());
            item.put("communityChatId", channel.getKey());
            item.put("channelType", 1);
            item.put("defaultChat", classify.isEmpty() ? 1 : 0);
            classify.add(item);
        }
        return classify;
    }

    // POST /community/chat/room/index {communityId}: the community's index (Communities) with the
    // room's channels.
    @SuppressWarnings("unchecked")
    synchronized Object roomIndex(Passport.Account account, JsonObject body) {
        Map<String, Object> index = (Map<String, Object>) communities.roomIndex(account.uid, body);
        index.put("chatClassifyDTOS", classify(room(ApiServer.str(body, "communityId", ""))));
        return index;
    }

    // POST /community/chat/v1/announce/history {communityId, communityChatId, anchor}: PageModel of
    // ChatAnnounceDTO, the pinned messages newest first, each with its author and time.
    synchronized Object announceHistory(JsonObject body) {
        Room room = room(ApiServer.str(body, "communityId", ""));
        List<Message> all = new ArrayList<>(room.pins);
        java.util.Collections.reverse(all);
        int offset;
        try {
            offset = Math.max(0, Integer.parseInt(ApiServer.str(body, "anchor", "0")));
        } catch (NumberFormatException firstPage) {
            offset = 0;
        }
        int end = Math.min(all.size(), offset + PAGE_SIZE);
        List<Object> list = new ArrayList<>();
        for (Message pinned : all.subList(Math.min(offset, end), end)) {
            Map<String, Object> message = bean(pinned, null);
            message.put("available", pinned.deleted ? 0 : 1);
            message.put("picList", pinned.picList);
            message.put("msgLinkInfoDTO", linkInfo(pinned.text));
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("id", pinned.msgId);
            item.put("chatMessage", message);
            list.add(item);
        }
        Map<String, Object> page = new LinkedHashMap<>();
        page.put("list", list);
        page.put("anchor", String.valueOf(end));
        page.put("count", all.size());
        page.put("end", end >= all.size());
        return page;
    }

    // MsgLinkInfoDTO: the card of the first link in a text, titled with the link and named after its
    // host; null for a text without a link.
    private static Map<String, Object> linkInfo(String text) {
        java.util.regex.Matcher link = LINK.matcher(text);
        if (!link.find()) {
            return null;
        }
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("type", 1);
        info.put("title", link.group());
        info.put("siteName", link.group().split("[/?#:]+")[1]);
        info.put("link", link.group());
        return info;
    }

    // PTChatBottomNavigateDTO: type 11 the chat, 16 the wiki.
    private static Map<String, Object> navigate(int type, String name, String scheme) {
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("type", type);
        item.put("name", name);
        item.put("scheme", scheme);
        return item;
    }

    // POST /community/chatroom/getChatHistory {msgAnchor, square, type, communityChatId}:
    // PTChatHistoryModel. type 1: the page before the anchor (the newest page without one),
    // 2: the page after it (the newest without one), 3: both sides of it.
    synchronized Object history(JsonObject body) {
        String chatId = ApiServer.str(body, "communityChatId", "");
        Room room = byChat(chatId);
        List<Message> all = new ArrayList<>();
        for (Message message : room.messages) {
            if (!message.deleted && (chatId.equals(room.squareChatId) || chatId.equals(message.chatId))) {
                all.add(message);
            }
        }
        String anchor = ApiServer.str(body, "msgAnchor", null);
        int type = body.has("type") ? body.get("type").getAsInt() : 1;
        Integer at = anchor == null || !anchor.contains(":") ? null : Integer.valueOf(anchor.substring(anchor.indexOf(':') + 1));
        List<Message> before = new ArrayList<>();
        List<Message> after = new ArrayList<>();
        if (at == null) {
            (type == 2 ? after : before).addAll(all.subList(Math.max(0, all.size() - PAGE_SIZE), all.size()));
        } else {
            if (type != 2) {
                List<Message> older = new ArrayList<>();
                for (Message message : all) {
                    if (message.seq <= at) {
                        older.add(message);
                    }
                }
                before.addAll(older.subList(Math.max(0, older.size() - PAGE_SIZE), older.size()));
            }
            if (type != 1) {
                for (Message message : all) {
                    if (message.seq > at && after.size() < PAGE_SIZE) {
                        after.add(message);
                    }
                }
            }
        }
        Map<String, Object> result = new LinkedHashMap<>();
        List<Message> shown = new ArrayList<>(before);
        shown.addAll(after);
        int oldest = shown.isEmpty() ? (at == null ? FIRST_SEQ : at + 1) : shown.get(0).seq;
        int newest = shown.isEmpty() ? (at == null ? nextSeq - 1 : at) : shown.get(shown.size() - 1).seq;
        result.put("beforeMsgList", messages(before, room));
        result.put("afterMsgList", messages(after, room));
        result.put("beforeMsgAnchor", chatId + ":" + (oldest - 1));
        result.put("afterMsgAnchor", chatId + ":" + newest);
        result.put("end", all.isEmpty() || all.get(all.size() - 1).seq <= newest ? 1 : 0);
        return result;
    }

    // POST /community/chatroom/sendText {communityChatId, textType, text, picList, referMsgId,
    // placeHolderInfoList, frontendMsgId}: CommunityChatroomTextDTO. Only members who are not muted
    // may send, and a message needs a text or pictures.
    Object send(Passport.Account account, JsonObject body) {
        String chatId = ApiServer.str(body, "communityChatId", "");
        String text = ApiServer.str(body, "text", "");
        JsonElement pics = body.get("picList");
        Message message = accept(chatId, account.uid, text, body.has("textType") ? body.get("textType").getAsInt() : 1,
                ApiServer.str(body, "frontendMsgId", null), pics, body.get("placeHolderInfoList"));
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("msgId", message.msgId);
        return result;
    }

    // POST /community/chatroom/subscribe {communityId, status}: SubscribeDTO, the member count.
    synchronized Object subscribe(Passport.Account account, JsonObject body) {
        Room room = room(ApiServer.str(body, "communityId", ""));
        communities.join(account.uid, room.communityId);
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("count", community(account.uid, room.communityId).get("subscribeCount"));
        return result;
    }

    // POST /community/chatroom/getAdminList {communityId, anchor, pageSize}: PTChatAllAdminModel,
    // the admins in pages whose anchor is the offset of the next page.
    synchronized Object admins(JsonObject body) {
        Room room = room(ApiServer.str(body, "communityId", ""));
        List<String> admins = new ArrayList<>(room.admins);
        int offset;
        try {
            offset = Math.max(0, Integer.parseInt(ApiServer.str(body, "anchor", "0")));
        } catch (NumberFormatException firstPage) {
            offset = 0;
        }
        int pageSize = body.has("pageSize") ? Math.max(1, body.get("pageSize").getAsInt()) : PAGE_SIZE;
        int end = Math.min(admins.size(), offset + pageSize);
        List<Object> list = new ArrayList<>();
        for (String uid : admins.subList(Math.min(offset, end), end)) {
            list.add(user(room, uid));
        }
        Map<String, Object> page = new LinkedHashMap<>();
        page.put("count", admins.size());
        page.put("end", end >= admins.size());
        page.put("anchor", String.valueOf(end));
        page.put("list", list);
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("adminGroup", "Admins");
        result.put("adminIcon", "");
        result.put("allAdminName", "All admins");
        result.put("adminList", page);
        return result;
    }

    // The reaction emojis of the rooms: emojiId, name.
    static final String[][] EMOJIS = {{"like", "Like"}, {"laugh", "Laugh"}, {"wow", "Wow"}};

    // POST /community/chat/msg/detail {communityChatId, msgId} @gateway: ChatMessageBean with the
    // first page of replies.
    synchronized Object detail(Passport.Account account, JsonObject body) {
        Message message = find(ApiServer.str(body, "msgId", ""));
        Map<String, Object> bean = bean(message, account.uid);
        bean.put("replyList", replies(message, null, 1, account.uid));
        return bean;
    }

    // POST /community/chat/msg/reply/list {msgId, communityChatId, anchor, direction} @gateway:
    // the replies after the anchor (a reply's replyId), oldest first for direction 1, newest first
    // for 2.
    synchronized Object replyList(Passport.Account account, JsonObject body) {
        Message message = find(ApiServer.str(body, "msgId", ""));
        int direction = body.has("direction") ? body.get("direction").getAsInt() : 1;
        return replies(message, ApiServer.str(body, "anchor", null), direction, account.uid);
    }

    // POST /community/chat/v1/text {communityChatId, text, referMsgId, placeHolderInfoList} @gateway:
    // a reply to the message (or to a reply of it) in its detail thread, or a comment on a wiki
    // entry; ChatMessageDetailCommentBean.
    Object reply(Passport.Account account, JsonObject body) {
        Message reply;
        synchronized (this) {
            Message target = find(ApiServer.str(body, "referMsgId", ""));
            Message root = target.replyTo == null ? target : target.replyTo;
            Room room = byChat(root.chatId);
            if (!isMember(account.uid, room)) {
                throw new ApiError("8100", "Join the community to reply");
            }
            String text = ApiServer.str(body, "text", "");
            if (text.trim().isEmpty()) {
                throw new ApiError(ApiError.BAD_REQUEST, "The reply is empty");
            }
            reply = new Message(nextSeq++, root.chatId, account.uid, text, 1, ApiServer.str(body, "frontendMsgId", null));
            reply.placeHolderInfoList = body.get("placeHolderInfoList");
            reply.replyTo = root;
            root.replies.add(reply);
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("msgId", reply.msgId);
        return result;
    }

    // POST /community/chat/v1/emojiComment {communityChatId, emojiId, msgId, type} @gateway: type "1"
    // adds the account's reaction, any other value takes it back.
    synchronized Object react(Passport.Account account, JsonObject body) {
        Message message = find(ApiServer.str(body, "msgId", ""));
        String emojiId = ApiServer.str(body, "emojiId", "");
        if ("1".equals(ApiServer.str(body, "type", "1"))) {
            message.reactions.computeIfAbsent(emojiId, id -> new LinkedHashSet<>()).add(account.uid);
        } else if (message.reactions.containsKey(emojiId)) {
            message.reactions.get(emojiId).remove(account.uid);
            if (message.reactions.get(emojiId).isEmpty()) {
                message.reactions.remove(emojiId);
            }
        }
        return true;
    }

    // POST /community/chatroom/sendEmojiComment {emojiId, msgId, type, communityChatId}: the room
    // list's reaction; type 1 adds it, 0 takes it back.
    Object reactInRoom(Passport.Account account, JsonObject body) {
        return react(account, body);
    }

    // POST /community/chat/msg/emoji/list {communityChatId, msgId, emojiId} @gateway: who reacted.
    synchronized Object reactors(JsonObject body) {
        Message message = find(ApiServer.str(body, "msgId", ""));
        List<Object> users = new ArrayList<>();
        for (String uid : message.reactions.getOrDefault(ApiServer.str(body, "emojiId", ""), new LinkedHashSet<>())) {
            users.add(user(byChat(message.chatId), uid));
        }
        return users;
    }

    // POST /community/chat/v1/message/delete {squareCommunityChatId, msgId} @gateway, and
    // /community/chatroom/deleteMessage {msgId, uid}: its author or an admin deletes a message;
    // the room is told (661002).
    Object delete(Passport.Account account, JsonObject body) {
        Message message;
        Room room;
        synchronized (this) {
            message = find(ApiServer.str(body, "msgId", ""));
            room = byChat(message.chatId);
            if (!account.uid.equals(message.uid) && !room.admins.contains(account.uid)) {
                throw new ApiError("8101", "Only its author or an admin can delete this message");
            }
            message.deleted = true;
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("msgId", message.msgId);
        data.put("communityChatId", message.chatId);
        Map<String, Object> push = new LinkedHashMap<>();
        push.put("type", "661002");
        push.put("data", data);
        RoomServer.deliver(room.squareChatId, new Gson().toJson(push));
        return true;
    }

    // POST /community/chat/v1/message/highlight {communityId, msgId, status} @gateway: an admin
    // adds a message to the room's highlights (status 1) or takes it out.
    synchronized Object highlight(Passport.Account account, JsonObject body) {
        Message message = find(ApiServer.str(body, "msgId", ""));
        Room room = byChat(message.chatId);
        if (!room.admins.contains(account.uid)) {
            throw new ApiError("8102", "Only admins can highlight messages");
        }
        message.highlighted = body.has("status") && body.get("status").getAsInt() == 1;
        return true;
    }

    // POST /community/chatroom/getHighlightMessages {communityId, anchor, pageSize}: PageModel of the
    // highlighted messages, newest first; the anchor is the offset of the next page.
    synchronized Object highlights(JsonObject body) {
        Room room = room(ApiServer.str(body, "communityId", ""));
        List<Message> list = new ArrayList<>();
        for (int i = room.messages.size() - 1; i >= 0; i--) {
            Message message = room.messages.get(i);
            if (message.highlighted && !message.deleted) {
                list.add(message);
            }
        }
        int offset;
        try {
            offset = Math.max(0, Integer.parseInt(ApiServer.str(body, "anchor", "0")));
        } catch (NumberFormatException firstPage) {
            offset = 0;
        }
        int end = Math.min(list.size(), offset + PAGE_SIZE);
        Map<String, Object> page = new LinkedHashMap<>();
        page.put("list", messages(list.subList(Math.min(offset, end), end), room));
        page.put("anchor", String.valueOf(end));
        page.put("end", end >= list.size());
        return page;
    }

    // POST /community/chat/v1/mssage/operation/list {chatId, otherUid, msgId} @gateway, and
    // /community/chatroom/getMessageOperationList: what the account may do with a message (reply,
    // copy; delete for its author and admins; highlight for admins) and the reaction emojis.
    synchronized Object operations(Passport.Account account, JsonObject body) {
        Message message = find(ApiServer.str(body, "msgId", ""));
        Room room = byChat(message.chatId);
        boolean admin = room.admins.contains(account.uid);
        List<Object> operations = new ArrayList<>();
        operations.add(operation(3, "Reply"));
        operations.add(operation(4, "Copy"));
        if (admin) {
            operations.add(message.highlighted ? operation(2, "Remove highlight") : operation(1, "Highlight"));
        }
        if (admin || account.uid.equals(message.uid)) {
            operations.add(operation(6, "Delete"));
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("messageOperationList", operations);
        result.put("emojiList", emojis(message, account.uid, false));
        return result;
    }

    // POST /community/chatroom/getEmojiList {communityChatId, msgId}: PtChatRoomEmojiListBean.
    synchronized Object emojiList() {
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("emojiList", emojis(null, null, false));
        return result;
    }

    private static Map<String, Object> operation(int type, String name) {
        Map<String, Object> operation = new LinkedHashMap<>();
        operation.put("type", type);
        operation.put("name", name);
        operation.put("icon", name);
        return operation;
    }

    /** The pack's emojis, or with reacted ones only the message's reactions, as ChatMessageDetailEmojiBean. */
    private List<Object> emojis(Message message, String uid, boolean reactedOnly) {
        List<Object> list = new ArrayList<>();
        for (String[] emoji : EMOJIS) {
            Set<String> who = message == null ? null : message.reactions.get(emoji[0]);
            if (reactedOnly && who == null) {
                continue;
            }
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("emojiId", emoji[0]);
            item.put("icon", "");
            if (who != null) {
                List<String> names = new ArrayList<>();
                for (String reactor : who) {
                    Passport.Account account = passport.byUid(reactor);
                    names.add(account == null ? reactor : account.nickname);
                }
                item.put("count", who.size());
                item.put("nickname", String.join(",", names));
                item.put("selfComment", who.contains(uid) ? "1" : "0");
            }
            list.add(item);
        }
        return list;
    }

    private List<Object> replies(Message message, String anchor, int direction, String uid) {
        List<Message> replies = new ArrayList<>();
        for (Message reply : message.replies) {
            if (!reply.deleted) {
                replies.add(reply);
            }
        }
        if (direction == 2) {
            java.util.Collections.reverse(replies);
        }
        int start = 0;
        for (int i = 0; anchor != null && i < replies.size(); i++) {
            if (anchor.equals(replies.get(i).msgId)) {
                start = i + 1;
            }
        }
        List<Object> page = new ArrayList<>();
        for (Message reply : replies.subList(start, Math.min(replies.size(), start + PAGE_SIZE))) {
            Map<String, Object> bean = bean(reply, uid);
            bean.put("replyId", reply.msgId);
            page.add(bean);
        }
        return page;
    }

    // ChatMessageBean: the detail thread's form of a message.
    private Map<String, Object> bean(Message message, String uid) {
        Room room = byChat(message.chatId);
        Map<String, Object> user = user(room, message.uid);
        user.put("id", message.uid);
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("msgId", message.msgId);
        bean.put("communityId", room.communityId);
        bean.put("communityChatId", message.chatId);
        bean.put("uid", message.uid);
        bean.put("userInfo", user);
        bean.put("text", message.text);
        bean.put("textType", String.valueOf(message.textType));
        bean.put("sendTime", String.valueOf(message.time));
        bean.put("standardTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date(message.time)));
        bean.put("available", 1);
        bean.put("replyCount", message.replies.size());
        bean.put("emojiList", emojis(message, uid, true));
        bean.put("placeHolderInfoList", message.placeHolderInfoList);
        bean.put("roomTitle", room.channels.getOrDefault(message.chatId, null));
        return bean;
    }

    private Message find(String msgId) {
        for (Room room : rooms.values()) {
            List<Message> all = new ArrayList<>(room.messages);
            all.addAll(room.entries);
            for (Message message : all) {
                if (message.msgId.equals(msgId)) {
                    return message;
                }
                for (Message reply : message.replies) {
                    if (reply.msgId.equals(msgId)) {
                        return reply;
                    }
                }
            }
        }
        throw new ApiError(ApiError.BAD_REQUEST, "no message " + msgId);
    }

    private Message accept(String chatId, String uid, String text, int textType, String frontendMsgId,
                           JsonElement pics, JsonElement placeHolders) {
        Message message;
        Room room;
        synchronized (this) {
            room = byChat(chatId);
            if (!isMember(uid, room)) {
                throw new ApiError("8100", "Join the community to send messages");
            }
            if (communities.isMuted(room.communityId, uid)) {
                throw new ApiError("8103", "You are muted in this community");
            }
            boolean noPics = pics == null || pics.isJsonNull() || (pics.isJsonArray() && ((JsonArray) pics).size() == 0);
            if (text.trim().isEmpty() && noPics) {
                throw new ApiError(ApiError.BAD_REQUEST, "The message is empty");
            }
            message = new Message(nextSeq++, chatId, uid, text, textType, frontendMsgId);
            message.picList = pics;
            message.placeHolderInfoList = placeHolders;
            room.messages.add(message);
        }
        communities.post(room.communityId, text);
        Map<String, Object> push = new LinkedHashMap<>();
        push.put("type", "661001");
        push.put("data", message(message, room));
        String json = new Gson().toJson(push);
        RoomServer.deliver(room.squareChatId, json);
        if (!chatId.equals(room.squareChatId)) {
            RoomServer.deliver(chatId, json);
        }
        return message;
    }

    private boolean isMember(String uid, Room room) {
        return Integer.valueOf(1).equals(community(uid, room.communityId).get("subscribe"));
    }

    private List<Object> messages(List<Message> list, Room room) {
        List<Object> result = new ArrayList<>();
        for (Message message : list) {
            result.add(message(message, room));
        }
        return result;
    }

    // PTChatCommonMsg.
    private Map<String, Object> message(Message message, Room room) {
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("msgId", message.msgId);
        item.put("communityChatId", message.chatId);
        item.put("text", message.text);
        item.put("textType", message.textType);
        item.put("sendTime", String.valueOf(message.time));
        item.put("userInfo", user(room, message.uid));
        item.put("picList", message.picList);
        item.put("placeHolderInfoList", message.placeHolderInfoList);
        item.put("frontendMsgId", message.frontendMsgId);
        item.put("roomTitle", room.channels.getOrDefault(message.chatId, null));
        item.put("replyCount", message.replies.size());
        item.put("lastReplyMsg", message.replies.isEmpty() ? null : message.replies.get(message.replies.size() - 1).text);
        item.put("emojiList", reactionsOf(message));
        item.put("riskStatus", 1);
        item.put("available", 1);
        return item;
    }

    // The message's reactions as the room list shows them (PTChatEmojiDTO).
    private List<Object> reactionsOf(Message message) {
        List<Object> list = new ArrayList<>();
        for (Map.Entry<String, Set<String>> reaction : message.reactions.entrySet()) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("emojiId", reaction.getKey());
            item.put("count", reaction.getValue().size());
            list.add(item);
        }
        return list;
    }

    // PTChatUser: an admin carries its admin tag (roleCode 1).
    private Map<String, Object> user(Room room, String uid) {
        Passport.Account account = passport.byUid(uid);
        Map<String, Object> user = new LinkedHashMap<>();
        user.put("uid", uid);
        user.put("nickname", account == null ? uid : account.nickname);
        user.put("avatar", account == null ? "" : account.avatar);
        user.put("chatAdminList", adminTags(room, uid));
        return user;
    }

    private static List<Object> adminTags(Room room, String uid) {
        List<Object> tags = new ArrayList<>();
        if (room.admins.contains(uid)) {
            Map<String, Object> tag = new LinkedHashMap<>();
            tag.put("roleCode", 1);
            tags.add(tag);
        }
        return tags;
    }

    /**
     * The community as the recommended list shows it to the account (name, icon, member count,
     * whether the account joined it).
     */
    private Map<String, Object> community(String uid, String communityId) {
        for (Map<String, Object> community : communities(uid)) {
            if (communityId.equals(community.get("communityId"))) {
                return community;
            }
        }
        throw new ApiError(ApiError.BAD_REQUEST, "no community " + communityId);
    }

    @SuppressWarnings("unchecked")
    private List<Map<String, Object>> communities(String uid) {
        JsonObject all = new JsonObject();
        all.addProperty("pageSize", Integer.MAX_VALUE / 2);
        return (List<Map<String, Object>>) ((Map<String, Object>) communities.recommended(uid, all)).get("list");
    }

    private Room room(String communityId) {
        Room room = rooms.get(communityId);
        if (room == null) {
            Map<String, Object> community = community("", communityId);
            room = new Room();
            room.communityId = communityId;
            room.squareChatId = (String) community.get("communityChatId");
            rooms.put(communityId, room);
        }
        return room;
    }

    private Room byChat(String chatId) {
        for (Room room : rooms.values()) {
            if (chatId.equals(room.squareChatId) || room.channels.containsKey(chatId)) {
                return room;
            }
        }
        // A square room not met yet.
        for (Map<String, Object> community : communities("")) {
            if (chatId.equals(community.get("communityChatId"))) {
                return room((String) community.get("communityId"));
            }
        }
        throw new ApiError(ApiError.BAD_REQUEST, "no chat room " + chatId);
    }
}
