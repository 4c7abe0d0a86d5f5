package app.user2;

import android.text.TextUtils;

import com.velvatra.android.pt.commonbiz.repo.login.LoginResponseModel;

import app.prefs.UserPreference;

/**
 * The signed-in user of the app: the login response that LoginActivity hands in, kept in
 * UserPreference so it outlives the process, and read back by every screen that needs the
 * user's ids, name or token. Empty strings when nobody is signed in.
 */
public class UserManager {

    private static UserManager instance;

    private LoginResponseModel loginResponse;

    public static synchronized UserManager getInstance() {
        if (instance == null) {
            instance = new UserManager();
        }
        return instance;
    }

    public synchronized void setLoginResponse(LoginResponseModel model) {
        loginResponse = model;
        UserPreference.getInstance().setLoginResponseModel(model);
    }

    private synchronized LoginResponseModel model() {
        if (loginResponse == null) {
            loginResponse = UserPreference.getInstance().getLoginResponseModel();
        }
        return loginResponse;
    }

    /**
     * Stores a new access token (at login and after a refresh) with the rest of the response.
     */
    public synchronized void saveAccessToken(String accessToken) {
        LoginResponseModel model = model();
        if (model == null) {
            model = new LoginResponseModel();
        }
        model.accessToken = accessToken;
        setLoginResponse(model);
    }

    public String getAccessToken() {
        LoginResponseModel model = model();
        return model == null || model.accessToken == null ? "" : model.accessToken;
    }

    public String getUid() {
        LoginResponseModel model = model();
        return model == null || model.uid == null ? "" : model.uid;
    }

    public String getUserId() {
        LoginResponseModel model = model();
        return model == null || model.userId == null ? "" : model.userId;
    }

    public String getAccId() {
        LoginResponseModel model = model();
        return model == null || model.accId == null ? "" : model.accId;
    }

    /**
     * The IM account id of the user, the same id as getAccId.
     */
    public String getAccountId() {
        return getAccId();
    }

    public String getNickname() {
        LoginResponseModel model = model();
        return model == null || model.nickname == null ? "" : model.nickname;
    }

    public String getAvatar() {
        LoginResponseModel model = model();
        return model == null || model.avatar == null ? "" : model.avatar;
    }

    public String getMobileHide() {
        LoginResponseModel model = model();
        return model == null || model.mobileHide == null ? "" : model.mobileHide;
    }

    /**
     * True once the account has a password: the login response says whether it is absent.
     */
    public boolean hasPassword() {
        LoginResponseModel model = model();
        return model != null && !TextUtils.isEmpty(model.accessToken) && !model.passwordAbsence;
    }

    public synchronized void setPasswordAbsence(boolean absent) {
        LoginResponseModel model = model();
        if (model == null) {
            return;
        }
        model.passwordAbsence = absent;
        setLoginResponse(model);
    }
}
