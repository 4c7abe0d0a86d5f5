package app.notifycenter;

import android.app.Application;

import com.velvatra.accountservice.AccountService;
import com.velvatra.accountservice.IAccountService;
import com.velvatra.accountservice.LoginType;
import com.velvatra.environment.EnvironmentService;

import account.AccountListener;
import app.bootstrap.ServiceInitializer;
import app.push.NotifyManager;
import startup.InitModule;

/**
 * Start-up module of the notification centre, in the main process: registers the system
 * notification channel before the first notification is posted, and starts the Hermes IM
 * (ServiceInitializer), which logs in with the app's account. A log-in logs the IM in; a log-out
 * releases it, and the next log-in starts it again.
 */
public class NotifyCenterInit extends InitModule {
    private final ServiceInitializer serviceInitializer = new ServiceInitializer();
    private boolean imStarted;

    @Override
    public String tag() {
        return "NotifyCenterInit";
    }

    @Override
    public boolean shouldInit(Application application, String str) {
        return application.getPackageName().equals(str);
    }

    @Override
    public void init(Application application) {
        NotifyManager.getInstance().prepareDefault();
        startIm(application);
        AccountService.getInstance().registerListener(new AccountListener() {
            @Override
            public void onLogin(IAccountService service, LoginType loginType) {
                if (imStarted) {
                    serviceInitializer.loginIm();
                } else {
                    startIm(application);
                }
            }

            @Override
            public void onLogout(IAccountService service) {
                serviceInitializer.startServices();
                imStarted = false;
            }
        });
    }

    private void startIm(Application application) {
        serviceInitializer.init(application, EnvironmentService.getInstance().getAppId());
        imStarted = true;
    }
}
