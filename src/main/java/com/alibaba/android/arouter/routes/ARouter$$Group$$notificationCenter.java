/*
 * Registers two ACTIVITY routes and one PROVIDER route, all under
 * "/notificationCenter/systemMessage", into the caller's map. The stored group and paths are
 * lowercased, but the keys keep "notificationCenter" in mixed case. In a String-keyed map only the
 * mixed-case spelling matches these keys.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.pt.notification.hm.helper.OfficialMsgProvider;
import com.pt.notification.message.OfficialMessageActivity;
import com.pt.notification.message.OfficialMessageSettingActivity;

import java.util.Map;

public class ARouter$$Group$$notificationCenter implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/notificationCenter/systemMessage", RouteMeta.build(RouteType.ACTIVITY, OfficialMessageActivity.class, "/notificationcenter/systemmessage", "notificationcenter", null, -1, Integer.MIN_VALUE));
    // A deeper path under the same prefix is a separate key, and Map.put does not nest it under
    // the activity route above.
    atlas.put("/notificationCenter/systemMessage/provider", RouteMeta.build(RouteType.PROVIDER, OfficialMsgProvider.class, "/notificationcenter/systemmessage/provider", "notificationcenter", null, -1, Integer.MIN_VALUE));
    atlas.put("/notificationCenter/systemMessage/setting", RouteMeta.build(RouteType.ACTIVITY, OfficialMessageSettingActivity.class, "/notificationcenter/systemmessage/setting", "notificationcenter", null, -1, Integer.MIN_VALUE));
  }
}
