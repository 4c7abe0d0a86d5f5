/*
 * Puts one PROVIDER service and four ACTIVITY routes for the community classes into the caller's
 * map under group "home". Each activity route lists the extras it accepts, each with an integer
 * type code. communityId appears in all four with code 8, and communityChatId appears in two of
 * them. The community detail route is the only one here that uses code 3, for enterType, so its
 * extras are not all typed alike.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.velvatra.android.pt.home.community.PtCommunityAllTopMsgActivity;
import com.velvatra.android.pt.home.community.PtCommunityDetailActivity;
import com.velvatra.android.pt.home.community.PtCommunityNoticeListActivity;
import com.velvatra.android.pt.home.community.service.PtCommunityDetailServiceImpl;
import com.velvatra.android.pt.home.member.PtCommunityMemberBlackListActivity;

import java.util.HashMap;
import java.util.Map;

public class ARouter$$Group$$home implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The mixed-case key differs from the lowercased stored path, and String map keys are
    // case-sensitive.
    atlas.put("/home/PtCommunityDetailService", RouteMeta.build(RouteType.PROVIDER, PtCommunityDetailServiceImpl.class, "/home/ptcommunitydetailservice", "home", null, -1, Integer.MIN_VALUE));
    atlas.put("/home/communityAllTopMsg", RouteMeta.build(RouteType.ACTIVITY, PtCommunityAllTopMsgActivity.class, "/home/communityalltopmsg", "home", new HashMap<String, Integer>() {{put("communityChatId", 8); put("communityId", 8); }}, -1, Integer.MIN_VALUE));
    atlas.put("/home/communityMemberBlackList", RouteMeta.build(RouteType.ACTIVITY, PtCommunityMemberBlackListActivity.class, "/home/communitymemberblacklist", "home", new HashMap<String, Integer>() {{put("communityId", 8); }}, -1, Integer.MIN_VALUE));
    atlas.put("/home/communityNoticeList", RouteMeta.build(RouteType.ACTIVITY, PtCommunityNoticeListActivity.class, "/home/communitynoticelist", "home", new HashMap<String, Integer>() {{put("communityId", 8); }}, -1, Integer.MIN_VALUE));
    // HashMap keeps no insertion order, so the order of these put calls does not fix any order of
    // the parameters.
    atlas.put("/home/communitydetail", RouteMeta.build(RouteType.ACTIVITY, PtCommunityDetailActivity.class, "/home/communitydetail", "home", new HashMap<String, Integer>() {{put("communityChatId", 8); put("defaultCommunityChatId", 8); put("enterType", 3); put("communityId", 8); }}, -1, Integer.MIN_VALUE));
  }
}
