/*
 * Points ARouter's group "onePush" at its table, which is loaded only when a path in that group,
 * such as "/onePush/service", is first resolved.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

/**
 * Route root of the getui module.
 */
public class ARouter$$Root$$getui implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("onePush", ARouter$$Group$$onePush.class);
  }
}
