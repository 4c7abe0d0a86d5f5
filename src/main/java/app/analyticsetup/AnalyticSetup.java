package app.analyticsetup;

import android.text.TextUtils;

import com.velvatra.environment.EnvironmentService;

import settings.AnalyticConfig;

/**
 * Fills the app facts that AnalyticConfig still lacks from the environment, before the pipeline
 * starts.
 */
public class AnalyticSetup {

    public static void prepare() {
        EnvironmentService environment = EnvironmentService.getInstance();
        if (TextUtils.isEmpty(AnalyticConfig.channel)) {
            AnalyticConfig.channel = environment.getChannel();
        }
        if (TextUtils.isEmpty(AnalyticConfig.appVersion)) {
            AnalyticConfig.appVersion = environment.getVersion();
        }
        if (TextUtils.isEmpty(AnalyticConfig.deviceToken)) {
            AnalyticConfig.deviceToken = environment.getDeviceId();
        }
    }
}
