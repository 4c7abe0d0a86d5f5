/*
 * Maps the single path /hm/service to a provider meta for HMServiceImpl when the hm group is
 * loaded.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import com.velvatra.nimlib.hm.HMServiceImpl;

import java.util.Map;

/**
 * Route group "hm" of the nimlib module.
 */
public class ARouter$$Group$$hm implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // There is no parameter map, because providers are fetched as services rather than launched
    // with extras.
    atlas.put("/hm/service", RouteMeta.build(RouteType.PROVIDER, HMServiceImpl.class, "/hm/service", "hm", null, -1, Integer.MIN_VALUE));
  }
}
