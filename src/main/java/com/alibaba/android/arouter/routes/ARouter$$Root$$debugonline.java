package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

/**
 * Route root of the debugonline module.
 */
public class ARouter$$Root$$debugonline implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("debug_online", ARouter$$Group$$debug_online.class);
    // the debug tools' screens (menu, monkey registration, upload demo, image-monitor register)
    routes.put("debug", ARouter$$Group$$debug.class);
    routes.put("monitor", ARouter$$Group$$monitor.class);
    routes.put("monkey", ARouter$$Group$$monkey.class);
    routes.put("upload", ARouter$$Group$$upload.class);
  }
}
