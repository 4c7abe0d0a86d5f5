package account;

import com.velvatra.accountservice.IAccountService;
import com.velvatra.accountservice.LoginType;

/**
 * Account events that AccountService posts on the main thread.
 */
public interface AccountListener {

    void onLogin(IAccountService service, LoginType loginType);

    void onLogout(IAccountService service);

    default void onRefresh(IAccountService service) {
    }
}
