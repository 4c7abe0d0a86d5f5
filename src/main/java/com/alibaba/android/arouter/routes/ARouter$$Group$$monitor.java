/*
 * Registers one activity route, /monitor/register for RegisterActivity, into the atlas when
 * ARouter first loads the monitor group; it declares no parameters.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.app.imagemonitor.RegisterActivity;

import java.util.Map;

public class ARouter$$Group$$monitor implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/monitor/register", RouteMeta.build(RouteType.ACTIVITY, RegisterActivity.class, "/monitor/register", "monitor", null, -1, Integer.MIN_VALUE));
  }
}
