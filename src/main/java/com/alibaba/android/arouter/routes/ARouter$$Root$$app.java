package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

/**
 * Route root of the app: one entry a group table. ARouter takes a path's group from the text
 * between its first two '/' as the caller writes it, so the keys are the groups as the callers
 * and the tables' keys spell them ("chatRoom", "notificationCenter").
 */
public class ARouter$$Root$$app implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("account", ARouter$$Group$$account.class);
    routes.put("album", ARouter$$Group$$album.class);
    routes.put("bixin", ARouter$$Group$$bixin.class);
    routes.put("chatRoom", ARouter$$Group$$chatRoom.class);
    routes.put("config", ARouter$$Group$$config.class);
    routes.put("container", ARouter$$Group$$container.class);
    routes.put("environment", ARouter$$Group$$environment.class);
    routes.put("home", ARouter$$Group$$home.class);
    routes.put("login", ARouter$$Group$$login.class);
    routes.put("luxalbum", ARouter$$Group$$luxalbum.class);
    routes.put("main", ARouter$$Group$$main.class);
    routes.put("notificationCenter", ARouter$$Group$$notificationCenter.class);
    routes.put("ptchatroom", ARouter$$Group$$ptchatroom.class);
    routes.put("share", ARouter$$Group$$share.class);
    routes.put("user", ARouter$$Group$$user.class);
    routes.put("verification", ARouter$$Group$$verification.class);
    routes.put("webpage", ARouter$$Group$$webpage.class);
  }
}
