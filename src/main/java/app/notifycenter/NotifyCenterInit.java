package app.notifycenter;

import android.app.Application;

import app.push.NotifyManager;
import startup.InitModule;

/**
 * Start-up module of the notification centre, in the main process: registers the system
 * notification channel before the first notification is posted.
 */
public class NotifyCenterInit extends InitModule {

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
    }
}
