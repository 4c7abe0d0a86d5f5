/*
 * Registers seven debug-tool activity routes under the group "debug" by putting one RouteMeta per
 * path into the atlas map that ARouter passes in. ARouter calls loadInto lazily, the first time a
 * path of this group is requested. Each key repeats the meta's path, and every path starts with
 * /debug to match the group.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.velvatra.debug.menu.DebugMenuActivity;
import com.velvatra.debug.menu.apienv.SwitchApiEnvActivity;
import com.velvatra.debug.menu.mock.MockActivity;
import com.velvatra.debug.menu.request.RequestListActivity;
import com.velvatra.debug.menu.request.RequestViewerActivity;
import com.velvatra.debug.menu.scheme.SchemeActivity;
import com.velvatra.debug.menu.webview.WebViewDebugActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * Routes of the debug tools' screens; requestData is kind 9, a Serializable.
 */
public class ARouter$$Group$$debug implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // A null parameter map means the route declares no typed injected extras; the last two
    // arguments, priority and extra, are the same for every route.
    atlas.put("/debug/menu", RouteMeta.build(RouteType.ACTIVITY, DebugMenuActivity.class, "/debug/menu", "debug", null, -1, Integer.MIN_VALUE));
    atlas.put("/debug/menu/apienv", RouteMeta.build(RouteType.ACTIVITY, SwitchApiEnvActivity.class, "/debug/menu/apienv", "debug", null, -1, Integer.MIN_VALUE));
    atlas.put("/debug/menu/mock", RouteMeta.build(RouteType.ACTIVITY, MockActivity.class, "/debug/menu/mock", "debug", null, -1, Integer.MIN_VALUE));
    atlas.put("/debug/menu/request", RouteMeta.build(RouteType.ACTIVITY, RequestListActivity.class, "/debug/menu/request", "debug", null, -1, Integer.MIN_VALUE));
    atlas.put("/debug/menu/scheme", RouteMeta.build(RouteType.ACTIVITY, SchemeActivity.class, "/debug/menu/scheme", "debug", null, -1, Integer.MIN_VALUE));
    atlas.put("/debug/menu/webview", RouteMeta.build(RouteType.ACTIVITY, WebViewDebugActivity.class, "/debug/menu/webview", "debug", null, -1, Integer.MIN_VALUE));
    // This is the only route here with a parameter map; the double-brace HashMap is an anonymous
    // subclass built inline.
    atlas.put("/debug/request/viewer", RouteMeta.build(RouteType.ACTIVITY, RequestViewerActivity.class, "/debug/request/viewer", "debug", new HashMap<String, Integer>() {{ put("requestData", 9); }}, -1, Integer.MIN_VALUE));
  }
}
