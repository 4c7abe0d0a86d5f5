/*
 * Points ARouter's group "hm" at its table, which is loaded only when a path in that group, such
 * as "/hm/service", is first resolved.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

/**
 * Route root of the nimlib module.
 */
public class ARouter$$Root$$nimlib implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("hm", ARouter$$Group$$hm.class);
  }
}
