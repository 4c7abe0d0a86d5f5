/*
 * Registers DebugServiceImpl in ARouter's provider index under the IDebugService interface name,
 * so a lookup by that interface reaches it.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.velvatra.debug.online.debug.DebugServiceImpl;

import java.util.Map;

/**
 * Providers of the debugonline module, keyed by the IProvider interface they implement.
 */
public class ARouter$$Providers$$debugonline implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    // Group "debug_online" is the key that the debugonline route root uses for this provider's
    // group table.
    providers.put("com.velvatra.debugservice.IDebugService", RouteMeta.build(RouteType.PROVIDER, DebugServiceImpl.class, "/debug_online/service", "debug_online", null, -1, Integer.MIN_VALUE));
  }
}
