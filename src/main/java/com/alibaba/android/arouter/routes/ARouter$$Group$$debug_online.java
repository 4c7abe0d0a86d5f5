/*
 * Adds one provider route to the atlas when ARouter first loads the debug_online group.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.velvatra.debug.online.debug.DebugServiceImpl;

import java.util.Map;

/**
 * Route group "debug_online" of the debugonline module.
 */
public class ARouter$$Group$$debug_online implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // A PROVIDER route resolves to a DebugServiceImpl instance for callers, rather than opening a
    // screen.
    atlas.put("/debug_online/service", RouteMeta.build(RouteType.PROVIDER, DebugServiceImpl.class, "/debug_online/service", "debug_online", null, -1, Integer.MIN_VALUE));
  }
}
