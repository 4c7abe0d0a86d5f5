/*
 * Keeps the user info and the login response as JSON strings under fixed keys in the
 * "bixin_preference" store, converting them with JsonUtil on write. The user info is read back as
 * raw JSON text, while the login response is parsed back into its model. A single shared instance
 * is normally reached through getInstance.
 */
package app.prefs;

import android.content.Context;

import com.bx.calmelor.trace.core.AppMethodBeat;
import com.velvatra.android.pt.commonbiz.repo.BaseUserInfo;
import com.velvatra.android.pt.commonbiz.repo.login.LoginResponseModel;
import com.velvatra.environment.EnvironmentService;

import com.elralix.net.util.JsonUtil;
import storage.prefs.BasePrefs;

/**
 * @description: 用户偏好
 */
public class UserPreference extends BasePrefs {

    /**
     * Public and non-final, so code outside getInstance can replace or clear the shared instance.
     */
    public static UserPreference instance;

    public UserPreference(Context context, String preferenceName) {
        super(context, preferenceName);
    }

    /**
     * Creates the instance on first use with the environment's context. It is synchronized, so
     * concurrent first calls build only one instance.
     */
    public static synchronized UserPreference getInstance() {
        AppMethodBeat.i(11399);
        if (instance == null) {
            instance = new UserPreference(EnvironmentService.getInstance().getContext(), "bixin_preference");
        }
        AppMethodBeat.o(11399);
        return instance;
    }

    /**
     * 设置用户信息
     *
     * @param userInfo UserInfo
     */
    public void setUserInfo(BaseUserInfo userInfo) {
        AppMethodBeat.i(11402);
        // Writing replaces any earlier value under the same key.
        put("user_info", JsonUtil.toJson(userInfo));
        AppMethodBeat.o(11402);
    }

    /**
     * 获取用户信息为字符串
     */
    public String getUserInfo() {
        AppMethodBeat.i(11404);
        // Returns the stored JSON text unparsed, or the empty default when nothing has been saved.
        String userInfo = get("user_info", "");
        AppMethodBeat.o(11404);
        return userInfo;
    }

    /**
     * 设置登录返回的数据
     */
    public void setLoginResponseModel(LoginResponseModel responseModel) {
        AppMethodBeat.i(11405);
        put("login_response_model", JsonUtil.toJson(responseModel));
        AppMethodBeat.o(11405);
    }

    /**
     * 获取登录返回的数据
     */
    public LoginResponseModel getLoginResponseModel() {
        AppMethodBeat.i(11406);
        // Parses the stored JSON. When nothing was stored the input is "", and the result is
        // whatever JsonUtil gives for that.
        LoginResponseModel loginResponseModel = JsonUtil.fromJson(get("login_response_model", ""),
                LoginResponseModel.class);
        AppMethodBeat.o(11406);
        return loginResponseModel;
    }
}
