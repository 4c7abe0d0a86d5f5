/*
 * Holds the current user's uid and userId as a lazily created singleton and keeps them in step
 * with AccountService. attachAccountListener copies the values once and then registers a listener.
 * Login and refresh copy them again, while logout resets both to empty strings. Until a sync finds
 * account info, both getters return empty strings.
 */
package app.core;

import android.text.TextUtils;

import com.bx.calmelor.trace.core.AppMethodBeat;
import com.velvatra.accountservice.AccountService;
import com.velvatra.accountservice.IAccountService;
import com.velvatra.accountservice.LoginType;

import account.AccountListener;

public class UserSession {

    private UserSession() {
        AppMethodBeat.i(9207);
        AppMethodBeat.o(9207);
    }

    public String getUid() {
        return uid;
    }

    public String getUserId() {
        return userId;
    }

    static class AccountHolder {
        private static final UserSession instance;

        static {
            AppMethodBeat.i(9206);
            instance = new UserSession();
            AppMethodBeat.o(9206);
        }

        private static UserSession get() {
            return instance;
        }
    }

    public static UserSession getInstance() {
        AppMethodBeat.i(9208);
        UserSession userSession = AccountHolder.get();
        AppMethodBeat.o(9208);
        return userSession;
    }

    // 用户唯一标识
    private String uid = "";
    private String userId = "";

    public void attachAccountListener() {
        AppMethodBeat.i(9209);
        // Syncing before registering gives the fields current values even if no account event
        // arrives later.
        syncFromAccount();
        AccountService.getInstance().registerListener(loginListener);
        AppMethodBeat.o(9209);
    }

    private AccountListener loginListener = new AccountListener() {
        @Override
        public void onRefresh(IAccountService iAccountService) {
            AppMethodBeat.i(9205);
            syncFromAccount();
            AppMethodBeat.o(9205);
        }

        @Override
        public void onLogout(IAccountService iAccountService) {
            AppMethodBeat.i(9204);
            // Logout clears both fields directly instead of re-reading account info.
            uid = userId = "";
            AppMethodBeat.o(9204);
        }

        @Override
        public void onLogin(IAccountService iAccountService, LoginType loginType) {
            AppMethodBeat.i(9203);
            syncFromAccount();
            AppMethodBeat.o(9203);
        }
    };

    void syncFromAccount() {
        AppMethodBeat.i(9210);
        // User info is looked up as a JSONObject; if none is found the current values stay
        // untouched.
        org.json.JSONObject userInfo = AccountService.getInstance().findService(org.json.JSONObject.class);
        if (userInfo == null) {
            AppMethodBeat.o(9210);
            return;
        }
        // Each field is overwritten only when non-empty; optString yields an empty string for a
        // missing key, so a missing userId keeps the previous value.
        if (!TextUtils.isEmpty(userInfo.optString("userId"))) {
            this.userId = userInfo.optString("userId");
        }
        if (!TextUtils.isEmpty(userInfo.optString("uid"))) {
            this.uid = userInfo.optString("uid");
        }
        AppMethodBeat.o(9210);
    }
}
