/*
 * In the main process, fills AppInfoParams with the device id, app source, version name and
 * channel, then starts AnalyticsTracker with those params and the flag false. It then flushes
 * AnalyticsHelper, runs the empty initExtras and starts DemeterReporter with the version, app type
 * and channel. The steps share one try, so a throwable prints its trace and skips every later
 * step.
 */
package app.init;

import android.app.Application;

import com.ishumei.smantifraud.SmAntiFraud;
import com.velvatra.demeter.entity.DemeterAppType;
import com.velvatra.demeter.entity.DemeterInitModel;
import com.velvatra.environment.EnvironmentService;
import com.velvatra.yppanalytic.sdk.bean.AppInfoEntity;

import analytics.event.AppInfoParams;
import app.AppContextUtil;
import app.analytics.AnalyticsHelper;
import app.diagnostics.DemeterReporter;
import startup.InitModule;
import tracker.AnalyticsTracker;

public class PentaInit extends InitModule {

    @Override
    public String tag() {
        return PentaInit.class.getName();
    }

    @Override
    public boolean shouldInit(Application application, String processName) {
        // Initializes only when processName equals the package name; any other value skips this module.
        return application.getPackageName().equals(processName);
    }

    @Override
    public void init(Application application) {
        try {
            //初始化数据
            AppInfoParams params = new AppInfoParams();
            params.setExtra(SmAntiFraud.getDeviceId());
            params.setAppInfoFrom(AppInfoEntity.Penta);
            params.setVersionName(AppContextUtil.getVersionName());
            params.setChannel(EnvironmentService.getInstance().getChannel());

            AnalyticsTracker.initWithFlag(application, params, false);
            // The flush comes after the tracker has been initialized with the params.
            AnalyticsHelper.flush();
            initExtras();

            // Reached only when every analytics step above has completed without throwing.
            DemeterReporter.initialize(application, new DemeterInitModel(AppContextUtil.getVersionName(), DemeterAppType.PENTA, EnvironmentService.getInstance().getChannel()));
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void lateInit(Application application) {
    }

    public final void initExtras() {
    }

}
