/*
 * Registers three PROVIDER routes under group "bixin" for the degrade, path-replace and
 * pretreatment service classes, none with typed parameters. The keys are distinct, so the order of
 * the three puts does not change the resulting map.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.velvatra.android.pt.container.router.DegradeServiceImpl;
import com.velvatra.android.pt.container.router.PathReplaceServiceImpl;
import com.velvatra.android.pt.container.router.PretreatmentServiceImpl;

import java.util.Map;

public class ARouter$$Group$$bixin implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Like every route in these groups, this one uses priority -1 and extra Integer.MIN_VALUE.
    atlas.put("/bixin/degrade", RouteMeta.build(RouteType.PROVIDER, DegradeServiceImpl.class, "/bixin/degrade", "bixin", null, -1, Integer.MIN_VALUE));
    atlas.put("/bixin/pathreplace", RouteMeta.build(RouteType.PROVIDER, PathReplaceServiceImpl.class, "/bixin/pathreplace", "bixin", null, -1, Integer.MIN_VALUE));
    atlas.put("/bixin/pretreatment", RouteMeta.build(RouteType.PROVIDER, PretreatmentServiceImpl.class, "/bixin/pretreatment", "bixin", null, -1, Integer.MIN_VALUE));
  }
}
