/*
 * Fills the caller's route map with three PROVIDER services and two ACTIVITY screens under the
 * lowercase group "chatroom". The two screens each pass a parameter map that pairs every extra
 * they accept with an integer type code. Both maps list communityChatId, msgId and communityId,
 * all with the same code 8.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.velvatra.android.pt.chatroom.detail.ui.activity.ChatMessageDetailActivity;
import com.velvatra.android.pt.chatroom.detail.ui.activity.StrategyDetailActivity;
import com.velvatra.android.pt.chatroom.services.IEmojiServiceImpl;
import com.velvatra.android.pt.chatroom.services.IWebPageMoreServiceImpl;
import com.velvatra.android.pt.chatroom.services.PtChatRoomShareServiceImpl;

import java.util.HashMap;
import java.util.Map;

public class ARouter$$Group$$chatRoom implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Keys keep "chatRoom" in mixed case while the stored path and group are lowercased, so a Map
    // lookup needs the mixed-case spelling to hit these entries.
    atlas.put("/chatRoom/PtChatRoomEmojiService", RouteMeta.build(RouteType.PROVIDER, IEmojiServiceImpl.class, "/chatroom/ptchatroomemojiservice", "chatroom", null, -1, Integer.MIN_VALUE));
    atlas.put("/chatRoom/PtChatRoomShareService", RouteMeta.build(RouteType.PROVIDER, PtChatRoomShareServiceImpl.class, "/chatroom/ptchatroomshareservice", "chatroom", null, -1, Integer.MIN_VALUE));
    atlas.put("/chatRoom/WebPageMoreService", RouteMeta.build(RouteType.PROVIDER, IWebPageMoreServiceImpl.class, "/chatroom/webpagemoreservice", "chatroom", null, -1, Integer.MIN_VALUE));
    atlas.put("/chatRoom/detail", RouteMeta.build(RouteType.ACTIVITY, ChatMessageDetailActivity.class, "/chatroom/detail", "chatroom", new HashMap<String, Integer>() {{put("communityChatId", 8); put("msgId", 8); put("communityId", 8); }}, -1, Integer.MIN_VALUE));
    // The double-brace initializer builds a fresh anonymous HashMap subclass on each call, and
    // this route adds remoteUrl to the three parameters of "/chatRoom/detail".
    atlas.put("/chatRoom/wiki/detail", RouteMeta.build(RouteType.ACTIVITY, StrategyDetailActivity.class, "/chatroom/wiki/detail", "chatroom", new HashMap<String, Integer>() {{put("communityChatId", 8); put("msgId", 8); put("remoteUrl", 8); put("communityId", 8); }}, -1, Integer.MIN_VALUE));
  }
}
