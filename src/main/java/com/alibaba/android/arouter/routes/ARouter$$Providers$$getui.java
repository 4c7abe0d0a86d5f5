/*
 * Registers TPushServiceImpl in ARouter's provider index under the IPushService interface name,
 * for lookup by that interface.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.velvatra.getui.TPushServiceImpl;

import java.util.Map;

/**
 * Providers of the getui module, keyed by the IProvider interface they implement.
 */
public class ARouter$$Providers$$getui implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    // Group "onePush" matches the getui route root's key, which points ARouter at the table
    // holding "/onePush/service".
    providers.put("com.velvatra.pushservice.interfaces.IPushService", RouteMeta.build(RouteType.PROVIDER, TPushServiceImpl.class, "/onePush/service", "onePush", null, -1, Integer.MIN_VALUE));
  }
}
