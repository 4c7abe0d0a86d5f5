/*
 * A startup module that hands the Application to AppLifecycleManager during init, only in the
 * process whose name equals the package name. Any throwable is printed rather than rethrown, and
 * lateInit does nothing.
 */
package app.init;

import android.app.Application;

import lifecycle.AppLifecycleManager;
import startup.InitModule;

public class AppUtilInit extends InitModule {


    @Override
    public String tag() {
        return "AppUtil";
    }

    @Override
    public boolean shouldInit(Application application, String processName) {
        return application.getPackageName().equals(processName);
    }

    @Override
    public void init(Application application) {
        try {
            AppLifecycleManager.getInstance().init(application);
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    @Override
    public void lateInit(Application application) {
    }
}
