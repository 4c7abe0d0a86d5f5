/*
 * Fills the verification group's table with one activity route to StartVerifyActivity, whose path
 * lies in group "verification".
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.elralix.verification.StartVerifyActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * Routes of the verification group; scene, verifyType and ext are kind 8, Strings.
 */
public class ARouter$$Group$$verification implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The map names the extras this route declares, each with its kind; ARouter reads it to type
    // the query parameters when a URI targets this route.
    atlas.put("/verification/start", RouteMeta.build(RouteType.ACTIVITY, StartVerifyActivity.class, "/verification/start", "verification", new HashMap<String, Integer>() {{ put("scene", 8); put("verifyType", 8); put("ext", 8); }}, -1, Integer.MIN_VALUE));
  }
}
