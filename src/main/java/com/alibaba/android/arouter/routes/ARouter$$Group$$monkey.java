/*
 * Registers the single activity route /monkey/entry, which opens MonkeyActivity, when the monkey
 * group is loaded; the group name matches the path's first segment.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.velvatra.debug.menu.MonkeyActivity;

import java.util.Map;

public class ARouter$$Group$$monkey implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/monkey/entry", RouteMeta.build(RouteType.ACTIVITY, MonkeyActivity.class, "/monkey/entry", "monkey", null, -1, Integer.MIN_VALUE));
  }
}
