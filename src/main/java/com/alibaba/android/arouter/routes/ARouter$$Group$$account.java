/*
 * Adds a single PROVIDER route that maps the path "/account/service" to PtAccountServiceImpl in
 * the route map given to loadInto.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.velvatra.android.pt.login.account.PtAccountServiceImpl;

import java.util.Map;

public class ARouter$$Group$$account implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The null parameter map means this route declares no typed parameters.
    atlas.put("/account/service", RouteMeta.build(RouteType.PROVIDER, PtAccountServiceImpl.class, "/account/service", "account", null, -1, Integer.MIN_VALUE));
  }
}
