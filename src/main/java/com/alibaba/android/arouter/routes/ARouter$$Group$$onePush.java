/*
 * Registers one provider route when the onePush group loads.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.velvatra.getui.TPushServiceImpl;

import java.util.Map;

/**
 * Route group "onePush" of the getui module.
 */
public class ARouter$$Group$$onePush implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Navigating to /onePush/service yields a TPushServiceImpl instance, not a screen; the group
    // string must equal the path's first segment, onePush.
    atlas.put("/onePush/service", RouteMeta.build(RouteType.PROVIDER, TPushServiceImpl.class, "/onePush/service", "onePush", null, -1, Integer.MIN_VALUE));
  }
}
