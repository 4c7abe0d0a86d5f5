/*
 * Registers five ACTIVITY routes under group "login": LoginActivity, the forget- and
 * reset-password activities, InputInviteCodeActivity and PerfectInfoActivity. Three of them attach
 * a map from extra names to integer type codes, while login and perfectInfo pass null and declare
 * none. Both password routes list inputType with the same code 3, so the two screens type it
 * alike.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.velvatra.android.pt.login.activity.ForgetPasswordActivity;
import com.velvatra.android.pt.login.activity.InputInviteCodeActivity;
import com.velvatra.android.pt.login.activity.LoginActivity;
import com.velvatra.android.pt.login.activity.PerfectInfoActivity;
import com.velvatra.android.pt.login.activity.ResetPasswordActivity;

import java.util.HashMap;
import java.util.Map;

public class ARouter$$Group$$login implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // This route names the number extra mobile, while "/login/resetPassword" uses mobileNumber, so
    // the two routes do not share that key.
    atlas.put("/login/forgetPassword", RouteMeta.build(RouteType.ACTIVITY, ForgetPasswordActivity.class, "/login/forgetpassword", "login", new HashMap<String, Integer>() {{put("mobile", 8); put("inputType", 3); put("nationCode", 8); }}, -1, Integer.MIN_VALUE));
    // userInfoAbsence is the only parameter in this group with code 0.
    atlas.put("/login/inputInviteCode", RouteMeta.build(RouteType.ACTIVITY, InputInviteCodeActivity.class, "/login/inputinvitecode", "login", new HashMap<String, Integer>() {{put("userInfoAbsence", 0); }}, -1, Integer.MIN_VALUE));
    atlas.put("/login/login", RouteMeta.build(RouteType.ACTIVITY, LoginActivity.class, "/login/login", "login", null, -1, Integer.MIN_VALUE));
    atlas.put("/login/perfectInfo", RouteMeta.build(RouteType.ACTIVITY, PerfectInfoActivity.class, "/login/perfectinfo", "login", null, -1, Integer.MIN_VALUE));
    atlas.put("/login/resetPassword", RouteMeta.build(RouteType.ACTIVITY, ResetPasswordActivity.class, "/login/resetpassword", "login", new HashMap<String, Integer>() {{put("authCode", 8); put("mobileNumber", 8); put("inputType", 3); }}, -1, Integer.MIN_VALUE));
  }
}
