/*
 * Adds one ACTIVITY route, "/webpage/entry", bound to BxH5Activity, to the route map given to
 * loadInto.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.velvatra.android.pt.h5.BxH5Activity;

import java.util.Map;

public class ARouter$$Group$$webpage implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // No parameter map is declared, so null is passed and the route has no typed extras.
    atlas.put("/webpage/entry", RouteMeta.build(RouteType.ACTIVITY, BxH5Activity.class, "/webpage/entry", "webpage", null, -1, Integer.MIN_VALUE));
  }
}
