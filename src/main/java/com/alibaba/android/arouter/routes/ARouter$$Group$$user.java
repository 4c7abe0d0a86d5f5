/*
 * Registers fourteen ACTIVITY routes for the classes in the user activity package under group
 * "user" in the caller's route map. Only editGender and editName declare parameters, one each, and
 * the rest pass null. Several keys use mixed case, such as "/user/changePassword" and
 * "/user/editGender", while the stored path is lowercased. A String-keyed Map matches
 * case-sensitively, so a lookup must use the key's exact spelling.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.velvatra.android.pt.user.activity.AboutPtActivity;
import com.velvatra.android.pt.user.activity.ChangePwdActivity;
import com.velvatra.android.pt.user.activity.EditGenderActivity;
import com.velvatra.android.pt.user.activity.EditNicknameActivity;
import com.velvatra.android.pt.user.activity.EditUserInfoActivity;
import com.velvatra.android.pt.user.activity.HelpFeedBackActivity;
import com.velvatra.android.pt.user.activity.InviteQrCodeActivity;
import com.velvatra.android.pt.user.activity.MessageNotifyActivity;
import com.velvatra.android.pt.user.activity.MineActivity;
import com.velvatra.android.pt.user.activity.NetDiagnoseActivity;
import com.velvatra.android.pt.user.activity.PermissionSettingActivity;
import com.velvatra.android.pt.user.activity.PrivacyActivity;
import com.velvatra.android.pt.user.activity.ProtocolPolicyActivity;
import com.velvatra.android.pt.user.activity.SettingActivity;

import java.util.HashMap;
import java.util.Map;

public class ARouter$$Group$$user implements IRouteGroup {
  /**
   * loadInto only adds entries and never reads from or removes anything in atlas. If a key is
   * already present, Map.put replaces its value with the one built here.
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/user/about", RouteMeta.build(RouteType.ACTIVITY, AboutPtActivity.class, "/user/about", "user", null, -1, Integer.MIN_VALUE));
    // Some keys do not echo the class name: "/user/agreement" goes to ProtocolPolicyActivity and
    // "/user/inviteFriend" to InviteQrCodeActivity, so trace a route by its key, not its class.
    atlas.put("/user/agreement", RouteMeta.build(RouteType.ACTIVITY, ProtocolPolicyActivity.class, "/user/agreement", "user", null, -1, Integer.MIN_VALUE));
    atlas.put("/user/changePassword", RouteMeta.build(RouteType.ACTIVITY, ChangePwdActivity.class, "/user/changepassword", "user", null, -1, Integer.MIN_VALUE));
    // gender carries code 3 and name below carries code 8, and these are the only two parameter
    // maps in the group.
    atlas.put("/user/editGender", RouteMeta.build(RouteType.ACTIVITY, EditGenderActivity.class, "/user/editgender", "user", new HashMap<String, Integer>() {{put("gender", 3); }}, -1, Integer.MIN_VALUE));
    atlas.put("/user/editName", RouteMeta.build(RouteType.ACTIVITY, EditNicknameActivity.class, "/user/editname", "user", new HashMap<String, Integer>() {{put("name", 8); }}, -1, Integer.MIN_VALUE));
    atlas.put("/user/editProfile", RouteMeta.build(RouteType.ACTIVITY, EditUserInfoActivity.class, "/user/editprofile", "user", null, -1, Integer.MIN_VALUE));
    atlas.put("/user/helpFeedback", RouteMeta.build(RouteType.ACTIVITY, HelpFeedBackActivity.class, "/user/helpfeedback", "user", null, -1, Integer.MIN_VALUE));
    atlas.put("/user/inviteFriend", RouteMeta.build(RouteType.ACTIVITY, InviteQrCodeActivity.class, "/user/invitefriend", "user", null, -1, Integer.MIN_VALUE));
    atlas.put("/user/messageNotify", RouteMeta.build(RouteType.ACTIVITY, MessageNotifyActivity.class, "/user/messagenotify", "user", null, -1, Integer.MIN_VALUE));
    atlas.put("/user/mine", RouteMeta.build(RouteType.ACTIVITY, MineActivity.class, "/user/mine", "user", null, -1, Integer.MIN_VALUE));
    // The key ends in netExam, which is lowercased to netexam in the stored path, and the
    // destination is NetDiagnoseActivity.
    atlas.put("/user/netExam", RouteMeta.build(RouteType.ACTIVITY, NetDiagnoseActivity.class, "/user/netexam", "user", null, -1, Integer.MIN_VALUE));
    atlas.put("/user/permission", RouteMeta.build(RouteType.ACTIVITY, PermissionSettingActivity.class, "/user/permission", "user", null, -1, Integer.MIN_VALUE));
    atlas.put("/user/privacy", RouteMeta.build(RouteType.ACTIVITY, PrivacyActivity.class, "/user/privacy", "user", null, -1, Integer.MIN_VALUE));
    // Every entry here uses priority -1 and extra Integer.MIN_VALUE, so none differs from the
    // others in those settings.
    atlas.put("/user/setting", RouteMeta.build(RouteType.ACTIVITY, SettingActivity.class, "/user/setting", "user", null, -1, Integer.MIN_VALUE));
  }
}
