/*
 * Registers five routes under group "container" into the caller's map: one ACTIVITY, one FRAGMENT
 * and three PROVIDER services. The RouteType passed with each entry, not the class name, sets the
 * kind of route, so HomeFragment is a fragment route and ActionViewWakeActivity is an activity
 * route.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.velvatra.android.pt.container.home.HomeFragment;
import com.velvatra.android.pt.container.location.LocationServiceImpl;
import com.velvatra.android.pt.container.pop.PtDialogServiceImpl;
import com.velvatra.android.pt.container.share.ShareServiceImpl;
import com.velvatra.android.pt.container.virtual.ActionViewWakeActivity;

import java.util.Map;

public class ARouter$$Group$$container implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/container/actionViewWake", RouteMeta.build(RouteType.ACTIVITY, ActionViewWakeActivity.class, "/container/actionviewwake", "container", null, -1, Integer.MIN_VALUE));
    atlas.put("/container/dialogimpl", RouteMeta.build(RouteType.PROVIDER, PtDialogServiceImpl.class, "/container/dialogimpl", "container", null, -1, Integer.MIN_VALUE));
    // This is the only FRAGMENT entry in the group, and like the other four it passes null
    // parameters, priority -1 and extra Integer.MIN_VALUE.
    atlas.put("/container/home", RouteMeta.build(RouteType.FRAGMENT, HomeFragment.class, "/container/home", "container", null, -1, Integer.MIN_VALUE));
    // The key and the stored path are spelled identically, so "locationservideimpl" must be used
    // exactly as written.
    atlas.put("/container/locationservideimpl", RouteMeta.build(RouteType.PROVIDER, LocationServiceImpl.class, "/container/locationservideimpl", "container", null, -1, Integer.MIN_VALUE));
    atlas.put("/container/shareservice", RouteMeta.build(RouteType.PROVIDER, ShareServiceImpl.class, "/container/shareservice", "container", null, -1, Integer.MIN_VALUE));
  }
}
