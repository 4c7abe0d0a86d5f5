/*
 * Adds one PROVIDER route, "/environment/service", pointing at PtEnvironmentService, to the route
 * map given to loadInto.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.velvatra.android.pt.service.PtEnvironmentService;

import java.util.Map;

public class ARouter$$Group$$environment implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The key and the stored path match, and the group equals the path's first segment.
    atlas.put("/environment/service", RouteMeta.build(RouteType.PROVIDER, PtEnvironmentService.class, "/environment/service", "environment", null, -1, Integer.MIN_VALUE));
  }
}
