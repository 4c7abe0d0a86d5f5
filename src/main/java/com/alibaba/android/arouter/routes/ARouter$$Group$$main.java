/*
 * Adds one ACTIVITY route, "/main/entry", resolving to MainActivity, to the route map passed into
 * loadInto.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.velvatra.android.pt.container.home.MainActivity;

import java.util.Map;

public class ARouter$$Group$$main implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Its group "main" matches the path's first segment, and the route declares no typed
    // parameters.
    atlas.put("/main/entry", RouteMeta.build(RouteType.ACTIVITY, MainActivity.class, "/main/entry", "main", null, -1, Integer.MIN_VALUE));
  }
}
