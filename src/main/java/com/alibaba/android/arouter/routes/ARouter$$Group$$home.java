package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.velvatra.android.pt.home.community.PtCommunityAllTopMsgActivity;
import com.velvatra.android.pt.home.community.PtCommunityNoticeListActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * Keys keep mixed case while the group and every stored path are lower case, so key and path
 * differ for four of these five routes.
 */
public class ARouter$$Group$$home implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // communityChatId and communityId both travel as Strings (kind 8).
    atlas.put("/home/communityAllTopMsg", RouteMeta.build(RouteType.ACTIVITY, PtCommunityAllTopMsgActivity.class, "/home/communityalltopmsg", "home", new HashMap<String, Integer>() {{put("communityChatId", 8); put("communityId", 8); }}, -1, Integer.MIN_VALUE));
    // The black list and notice list routes take only communityId, as a String.
    atlas.put("/home/communityNoticeList", RouteMeta.build(RouteType.ACTIVITY, PtCommunityNoticeListActivity.class, "/home/communitynoticelist", "home", new HashMap<String, Integer>() {{put("communityId", 8); }}, -1, Integer.MIN_VALUE));
  }
}
