/*
 * Fills the upload group's table with one activity route, "/upload/demo" to UploadDemoActivity;
 * the debugonline route root points group "upload" at this class.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.velvatra.fileupload.UploadDemoActivity;

import java.util.Map;

public class ARouter$$Group$$upload implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The map key and the stored path must stay equal.
    atlas.put("/upload/demo", RouteMeta.build(RouteType.ACTIVITY, UploadDemoActivity.class, "/upload/demo", "upload", null, -1, Integer.MIN_VALUE));
  }
}
