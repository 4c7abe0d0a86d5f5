/*
 * Registers HMServiceImpl in ARouter's provider index under the IIMService interface name, for
 * lookup by that interface.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;

import com.velvatra.nimlib.hm.HMServiceImpl;

import java.util.Map;

/**
 * Providers of the nimlib module, keyed by the IProvider interface they implement.
 */
public class ARouter$$Providers$$nimlib implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    // Group "hm" is the nimlib route root's key; the path and group must keep agreeing with it for
    // the lookup to resolve.
    providers.put("com.velvatra.imservice.IIMService", RouteMeta.build(RouteType.PROVIDER, HMServiceImpl.class, "/hm/service", "hm", null, -1, Integer.MIN_VALUE));
  }
}
