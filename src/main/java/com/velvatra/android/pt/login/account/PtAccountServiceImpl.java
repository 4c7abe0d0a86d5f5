/*
 * Account service registered with ARouter at "/account/service". It keeps the current user in
 * memory as a BaseUserInfo and as a JSON copy, extraInfo, and persists the user through
 * UserPreference. init restores both from the stored JSON string, login and refresh replace and
 * save them, and logout clears them along with the logged-in flag. Token, user id and uid come
 * from UserManager, not from the stored object, and isLogin needs three UserManager ids plus the
 * PrefsHelper flag.
 */
package com.velvatra.android.pt.login.account;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bx.calmelor.trace.core.AppMethodBeat;
import com.velvatra.accountservice.IAccountService;
import com.velvatra.accountservice.LoginType;
import com.velvatra.android.pt.commonbiz.repo.BaseUserInfo;

import lifecycle.AppLifecycleManager;
import app.prefs.UserPreference;
import storage.prefs.PrefsHelper;
import app.user2.UserManager;
import app.util4.JsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

@Route(
    path = "/account/service"
)
public class PtAccountServiceImpl implements IAccountService {
  /**
   * Kept in step with extraInfo, which is the JSON form of this object plus a "uid" added on each
   * read.
   */
  public BaseUserInfo userInfo;

  public JSONObject extraInfo;

  public PtAccountServiceImpl() {
    // extraInfo starts empty so getExtraInfo works before init, while userInfo stays null until
    // init or setUserInfo.
    AppMethodBeat.i(17505); this.extraInfo = new JSONObject(); AppMethodBeat.o(17505);
  }

  @Override
  public <T> T findService(Class<? extends T> clazz) {
    // Matches the exact class: BaseUserInfo returns the field, org.json JSONObject returns
    // getExtraInfo with uid filled in, and any other class returns null through an unchecked cast.
    AppMethodBeat.i(17516); T result = null; if (clazz == BaseUserInfo.class) { result = (T)this.userInfo; } else if (clazz == JSONObject.class) { result = (T)this.getExtraInfo(); } AppMethodBeat.o(17516); return result;
  }

  @Override
  public String getToken() {
    return UserManager.getInstance().getAccessToken();
  }

  public final void setUserInfo(BaseUserInfo userInfo) {
    // Null resets both fields to empty objects; userInfo is assigned before the JSON conversion,
    // so if conversion throws, the exception is printed and extraInfo keeps its previous contents.
    AppMethodBeat.i(17510); if (userInfo == null) { this.userInfo = new BaseUserInfo(); this.extraInfo = new JSONObject(); AppMethodBeat.o(17510); return; } try { this.userInfo = userInfo; this.extraInfo = new JSONObject(JsonUtils.toJson(this.userInfo)); } catch (Exception e) { e.printStackTrace(); } AppMethodBeat.o(17510);
  }

  @Override
  public void login(Object param, LoginType loginType) {
    // Parameters that are not BaseUserInfo are ignored; only login sets the persisted logged-in
    // flag.
    AppMethodBeat.i(17509); if (param instanceof BaseUserInfo) { BaseUserInfo info = (BaseUserInfo)param; this.setUserInfo(info); UserPreference.getInstance().setUserInfo(info); PrefsHelper.setLoggedIn(Boolean.TRUE); } AppMethodBeat.o(17509);
  }

  @Override
  public void refresh(Object param) {
    // Same as login but leaves the logged-in flag unchanged.
    AppMethodBeat.i(17512); if (param instanceof BaseUserInfo) { BaseUserInfo info = (BaseUserInfo)param; this.setUserInfo(info); UserPreference.getInstance().setUserInfo(info); } AppMethodBeat.o(17512);
  }

  @Override
  public String getUserId() {
    AppMethodBeat.i(17513); String userId = UserManager.getInstance().getUserId(); AppMethodBeat.o(17513); return userId;
  }

  public final JSONObject getExtraInfo() {
    // Writes the current uid into the shared extraInfo on every call and returns that same
    // instance, so callers see and can change the field itself.
    AppMethodBeat.i(17515); try { this.extraInfo.put("uid", UserManager.getInstance().getUid()); } catch (JSONException e) { e.printStackTrace(); } JSONObject info = this.extraInfo; AppMethodBeat.o(17515); return info;
  }

  @Override
  public void release() {
    // Navigates to "/login/login" from the top activity with no animation and
    // FLAG_ACTIVITY_NEW_TASK; greenChannel skips ARouter interceptors.
    AppMethodBeat.i(17508); ARouter.getInstance().build("/login/login").greenChannel().withTransition(0, 0).addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).navigation(AppLifecycleManager.getInstance().getTopActivity()); AppMethodBeat.o(17508);
  }

  @Override
  public void init(Context context) {
    // An empty stored string or a parse failure resets both fields to empty; if fromJson yields
    // null, userInfo becomes empty while extraInfo keeps the parsed JSON.
    AppMethodBeat.i(17506); String userInfoStr = UserPreference.getInstance().getUserInfo(); if (TextUtils.isEmpty(userInfoStr)) { this.userInfo = new BaseUserInfo(); this.extraInfo = new JSONObject(); AppMethodBeat.o(17506); return; } try { this.extraInfo = new JSONObject(userInfoStr); this.userInfo = JsonUtils.fromJson(userInfoStr, BaseUserInfo.class); } catch (Exception e) { e.printStackTrace(); this.userInfo = new BaseUserInfo(); this.extraInfo = new JSONObject(); } if (this.userInfo == null) { this.userInfo = new BaseUserInfo(); } AppMethodBeat.o(17506);
  }

  @Override
  public void logout() {
    // setUserInfo(null) clears memory first, then the "user_info" preference is removed.
    AppMethodBeat.i(17511); this.setUserInfo(null); UserPreference.getInstance().remove("user_info"); AppMethodBeat.o(17511);
    // The counterpart of login's setLoggedIn(TRUE): a restart after logging out goes to log-in.
    PrefsHelper.setLoggedIn(Boolean.FALSE);
  }

  @Override
  public boolean isLogin() {
    // Checks short-circuit in order, so an empty user id returns false without reading the account
    // id, uid or flag.
    AppMethodBeat.i(17507); boolean loggedIn = !TextUtils.isEmpty(this.getUserId()) && !TextUtils.isEmpty(UserManager.getInstance().getAccountId()) && !TextUtils.isEmpty(UserManager.getInstance().getUid()) && PrefsHelper.isLoggedIn(); AppMethodBeat.o(17507); return loggedIn;
  }
}
