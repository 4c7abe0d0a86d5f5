/*
 * Fills ARouter's provider index for the app module with twelve service implementations, each
 * under the fully qualified name of the interface it serves. A lookup by interface finds the
 * RouteMeta here and then resolves its path through the matching group table to get the instance.
 * The paths spread over the groups account, bixin, home, chatRoom, config, container, environment
 * and notificationCenter.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.pt.notification.hm.helper.OfficialMsgProvider;
import com.velvatra.android.pt.chatroom.services.IEmojiServiceImpl;
import com.velvatra.android.pt.container.init.PtConfigServiceImpl;
import com.velvatra.android.pt.container.location.LocationServiceImpl;
import com.velvatra.android.pt.container.pop.PtDialogServiceImpl;
import com.velvatra.android.pt.container.router.DegradeServiceImpl;
import com.velvatra.android.pt.container.router.PathReplaceServiceImpl;
import com.velvatra.android.pt.container.router.PretreatmentServiceImpl;
import com.velvatra.android.pt.container.share.ShareServiceImpl;
import com.velvatra.android.pt.home.community.service.PtCommunityDetailServiceImpl;
import com.velvatra.android.pt.login.account.PtAccountServiceImpl;
import com.velvatra.android.pt.service.PtEnvironmentService;

import java.util.Map;

/**
 * Providers of the app, keyed by the IProvider interface each one implements, for
 * ARouter.navigation(Interface.class). ARouter looks a provider up again by the path and group
 * given here, so they are the keys of the group tables (as the @Route paths spell them).
 */
public class ARouter$$Providers$$app implements IProviderGroup {
  /**
   * ARouter calls this at init with its shared provider index, where these entries sit beside
   * those of the other modules' provider groups.
   */
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    // The key must equal the interface's Class.getName(): navigation(IAccountService.class) looks
    // up "com.velvatra.accountservice.IAccountService", gets this meta, and then resolves path
    // "/account/service" in group "account".
    providers.put("com.velvatra.accountservice.IAccountService", RouteMeta.build(RouteType.PROVIDER, PtAccountServiceImpl.class, "/account/service", "account", null, -1, Integer.MIN_VALUE));
    // DegradeService, PathReplaceService and PretreatmentService are ARouter's own hook
    // interfaces, which ARouter looks up by these keys while it builds and navigates; all three
    // sit in group "bixin".
    providers.put("com.alibaba.android.arouter.facade.service.DegradeService", RouteMeta.build(RouteType.PROVIDER, DegradeServiceImpl.class, "/bixin/degrade", "bixin", null, -1, Integer.MIN_VALUE));
    providers.put("com.alibaba.android.arouter.facade.service.PathReplaceService", RouteMeta.build(RouteType.PROVIDER, PathReplaceServiceImpl.class, "/bixin/pathreplace", "bixin", null, -1, Integer.MIN_VALUE));
    providers.put("com.alibaba.android.arouter.facade.service.PretreatmentService", RouteMeta.build(RouteType.PROVIDER, PretreatmentServiceImpl.class, "/bixin/pretreatment", "bixin", null, -1, Integer.MIN_VALUE));
    providers.put("com.velvatra.android.pt.basehome.service.IPtCommunityDetailService", RouteMeta.build(RouteType.PROVIDER, PtCommunityDetailServiceImpl.class, "/home/PtCommunityDetailService", "home", null, -1, Integer.MIN_VALUE));
    providers.put("com.velvatra.android.pt.basechatroom.service.IEmojiService", RouteMeta.build(RouteType.PROVIDER, IEmojiServiceImpl.class, "/chatRoom/PtChatRoomEmojiService", "chatRoom", null, -1, Integer.MIN_VALUE));
    providers.put("com.velvatra.configservice.IConfigService", RouteMeta.build(RouteType.PROVIDER, PtConfigServiceImpl.class, "/config/service", "config", null, -1, Integer.MIN_VALUE));
    providers.put("com.velvatra.android.pt.basecontainer.pop.DialogService", RouteMeta.build(RouteType.PROVIDER, PtDialogServiceImpl.class, "/container/dialogimpl", "container", null, -1, Integer.MIN_VALUE));
    // Three providers share group "container", so resolving any one of them loads that same group
    // table.
    providers.put("com.velvatra.share.share.callback.IShareService", RouteMeta.build(RouteType.PROVIDER, ShareServiceImpl.class, "/container/shareservice", "container", null, -1, Integer.MIN_VALUE));
    providers.put("com.velvatra.locationservice.ILocationService", RouteMeta.build(RouteType.PROVIDER, LocationServiceImpl.class, "/container/locationservideimpl", "container", null, -1, Integer.MIN_VALUE));
    providers.put("com.velvatra.environment.IEnvironmentService", RouteMeta.build(RouteType.PROVIDER, PtEnvironmentService.class, "/environment/service", "environment", null, -1, Integer.MIN_VALUE));
    // A three-segment path still takes only its first segment, "notificationCenter", as its group.
    providers.put("com.pt.basenotification.open.ISystemMsgProvider", RouteMeta.build(RouteType.PROVIDER, OfficialMsgProvider.class, "/notificationCenter/systemMessage/provider", "notificationCenter", null, -1, Integer.MIN_VALUE));
  }
}
