/*
 * Fills the share group's route table with its single activity route, which ARouter loads when a
 * path in group "share" is first resolved.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.velvatra.share.share.SharePanelActivity;

import java.util.Map;

public class ARouter$$Group$$share implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The map key and the path stored in the RouteMeta must stay the same string.
    atlas.put("/share/pannelactivity", RouteMeta.build(RouteType.ACTIVITY, SharePanelActivity.class, "/share/pannelactivity", "share", null, -1, Integer.MIN_VALUE));
  }
}
