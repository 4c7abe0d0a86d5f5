/*
 * Registers seven routes under group "ptchatroom". Six use RouteType.FRAGMENT, including the three
 * dialog classes, and one, PTPublishActivity, is an ACTIVITY. The RouteType, not the path, sets
 * each route's kind. Every entry except the question dialog declares typed extras through a
 * parameter map with integer codes, and that dialog passes null.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.velvatra.android.pt.chatroom.main.dialog.PTChatSubscribeSuccDialog;
import com.velvatra.android.pt.chatroom.main.dialog.PTChatWikiDisclaimerDialog;
import com.velvatra.android.pt.chatroom.main.fagment.PTChatRoomMainFragment;
import com.velvatra.android.pt.chatroom.main.fagment.PTChatRoomVPFragment;
import com.velvatra.android.pt.chatroom.main.fagment.PTChatRoomWikiFragment;
import com.velvatra.android.pt.chatroom.publish.PTPublishActivity;
import com.velvatra.android.pt.chatroom.widget.SelectChannelDialog;

import java.util.HashMap;
import java.util.Map;

public class ARouter$$Group$$ptchatroom implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The chat and main fragment routes declare the same three parameters with the same codes, so
    // one set of extras fits either.
    atlas.put("/ptchatroom/chat", RouteMeta.build(RouteType.FRAGMENT, PTChatRoomMainFragment.class, "/ptchatroom/chat", "ptchatroom", new HashMap<String, Integer>() {{put("communityChatId", 8); put("feature", 0); put("communityId", 8); }}, -1, Integer.MIN_VALUE));
    atlas.put("/ptchatroom/main", RouteMeta.build(RouteType.FRAGMENT, PTChatRoomVPFragment.class, "/ptchatroom/main", "ptchatroom", new HashMap<String, Integer>() {{put("communityChatId", 8); put("feature", 0); put("communityId", 8); }}, -1, Integer.MIN_VALUE));
    // Although its path ends in "/dialog", this route is an ACTIVITY. mentionModel shares code 9
    // with selectChannel below, and useDraft shares code 0 with feature above.
    atlas.put("/ptchatroom/publish/dialog", RouteMeta.build(RouteType.ACTIVITY, PTPublishActivity.class, "/ptchatroom/publish/dialog", "ptchatroom", new HashMap<String, Integer>() {{put("useDraft", 0); put("mentionModel", 9); put("communityId", 8); put("content", 8); }}, -1, Integer.MIN_VALUE));
    atlas.put("/ptchatroom/question/dialog", RouteMeta.build(RouteType.FRAGMENT, PTChatWikiDisclaimerDialog.class, "/ptchatroom/question/dialog", "ptchatroom", null, -1, Integer.MIN_VALUE));
    atlas.put("/ptchatroom/select/channel", RouteMeta.build(RouteType.FRAGMENT, SelectChannelDialog.class, "/ptchatroom/select/channel", "ptchatroom", new HashMap<String, Integer>() {{put("selectChannel", 9); }}, -1, Integer.MIN_VALUE));
    // count uses code 3, the same code that enterType and inputType carry in other groups.
    atlas.put("/ptchatroom/succ/dialog", RouteMeta.build(RouteType.FRAGMENT, PTChatSubscribeSuccDialog.class, "/ptchatroom/succ/dialog", "ptchatroom", new HashMap<String, Integer>() {{put("count", 3); }}, -1, Integer.MIN_VALUE));
    atlas.put("/ptchatroom/wiki", RouteMeta.build(RouteType.FRAGMENT, PTChatRoomWikiFragment.class, "/ptchatroom/wiki", "ptchatroom", new HashMap<String, Integer>() {{put("scheme", 8); put("title", 8); }}, -1, Integer.MIN_VALUE));
  }
}
