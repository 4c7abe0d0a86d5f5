/*
 * Registers the two album video activities under the group luxalbum. Each declares one typed
 * extra, which ARouter's injection uses to read the value from the launch bundle.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.velvatra.android.luxalbum.video.VideoPunlishActivity;
import com.velvatra.android.luxalbum.video.capture.RecordVideoActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * Routes of the album's video screens; videoUrl is kind 8, a String, isFromPublish kind 0, a boolean.
 */
public class ARouter$$Group$$luxalbum implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Each parameter map is built inline with double braces and holds one entry, keyed by the
    // extra's name.
    atlas.put("/luxalbum/publish", RouteMeta.build(RouteType.ACTIVITY, VideoPunlishActivity.class, "/luxalbum/publish", "luxalbum", new HashMap<String, Integer>() {{ put("videoUrl", 8); }}, -1, Integer.MIN_VALUE));
    atlas.put("/luxalbum/record", RouteMeta.build(RouteType.ACTIVITY, RecordVideoActivity.class, "/luxalbum/record", "luxalbum", new HashMap<String, Integer>() {{ put("isFromPublish", 0); }}, -1, Integer.MIN_VALUE));
  }
}
