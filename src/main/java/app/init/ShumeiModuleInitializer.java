package app.init;

import android.app.Application;

import com.android.shumei.ShumeiUtil;
import com.velvatra.environment.EnvironmentService;

import startup.InitModule;

/**
 * Start-up module of the Shumei device-fingerprint SDK, in the main process. The organization is
 * the same placeholder the captcha screen uses.
 */
public class ShumeiModuleInitializer extends InitModule {

    @Override
    public String tag() {
        return "ShumeiInit";
    }

    @Override
    public boolean shouldInit(Application application, String str) {
        return application.getPackageName().equals(str);
    }

    @Override
    public void init(Application application) {
        ShumeiUtil.init(application, "YOUR_ORGANIZATION", EnvironmentService.getInstance().getChannel());
    }
}
