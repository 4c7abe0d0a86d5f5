/*
 * Configures CrashReporter in every process, with CrashInfoProvider supplying the data attached to
 * each report. Two static strings are shared between the module and the provider: init fills
 * filesPath from the app's files directory and buildExtraJson reads it back, while resolvePath
 * computes pagePath once and caches it. Each provider method catches throwables and returns a
 * fallback or partial result. init swallows any failure, which leaves crash reporting
 * unconfigured.
 */
package app.init;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;

import com.bx.calmelor.util.NetworkUtil;
import com.ishumei.smantifraud.SmAntiFraud;
import com.velvatra.accountservice.AccountService;
import com.velvatra.android.pt.commonbiz.repo.BaseUserInfo;
import com.velvatra.environment.EnvironmentService;

import app.analytics.StorageMemoryUtils;
import app.util4.CollectionUtils;
import app.util4.DeviceUtils;
import app.location.NetworkManager;
import startup.InitModule;
import lifecycle.AppLifecycleManager;
import crash.CrashReporter;
import crashinfo.CrashInfoCallback;
import audio.AudioServiceLocator;

import java.util.List;

import org.json.JSONObject;

public class CrashReportInit extends InitModule {

    public static String pagePath;
    public static String filesPath;


    public static String getFilesPath() {
        return filesPath;
    }

    public static String getPagePath() {
        return pagePath;
    }

    /**
     * Returns its argument, so the stored value can be used in the same expression.
     */
    public static String setPagePath(String path) {
        CrashReportInit.pagePath = path;
        return path;
    }


    @Override
    public String tag() {
        return "CrashReport";
    }

    @Override
    public boolean shouldInit(Application application, String processName) {
        // Returns true for any process name, so this module also runs in secondary processes.
        return true;
    }

    @Override
    public void init(Application application) {
        try {
            // Fills filesPath only while it is still empty, so any value assigned before init is
            // kept.
            if(TextUtils.isEmpty(filesPath) && application.getFilesDir() != null){
                filesPath = application.getFilesDir().getPath();
            }
            CrashReporter crashReporter = CrashReporter.getInstance();
            CrashReporter.Builder builder = new CrashReporter.Builder();
            builder.setInfoProvider(new CrashInfoProvider());
            builder.setUploadUrl("https://crash.example/crashlog");
            builder.setEnabled(true);
            // Any throwable from the builder steps or from init is swallowed without logging.
            crashReporter.init(application, builder);
        } catch (Throwable e) {
        }
    }

    @Override
    public void lateInit(Application application) {
    }

    public static class CrashInfoProvider implements CrashInfoCallback {
        @Override
        public boolean isDebug() {
            return EnvironmentService.getInstance().isDebug();
        }

        @Override
        public String getAppId() {
            return "10";
        }

        @Override
        public JSONObject buildExtraJson() {
            // Keys are added in order inside one try. If a call throws, say while reading the
            // location for lat, the JSON is returned with only the keys added before it, here
            // packageSource.
            JSONObject json = new JSONObject();
            try {
                json.put("packageSource", EnvironmentService.getInstance().getChannel());
                json.put("lat", NetworkManager.getInstance().getLastLocation().getLatitude());
                json.put("lng", NetworkManager.getInstance().getLastLocation().getLongitude());
                json.put("wifi", NetworkUtil.getNetworkType(EnvironmentService.getInstance().getContext()) == 10);
                json.put("memory", StorageMemoryUtils.getMemoryInfo());
                // Adds the memoryRuntime, memoryMax, memoryExtend, memoryTotal and memoryFree
                // keys. It has its own try, so a failure there does not stop the disk key from
                // being added.
                putMemoryInfo(json);
                json.put("disk", StorageMemoryUtils.getStorageInfo());
                json.put("smId", SmAntiFraud.getDeviceId());
                if (AudioServiceLocator.getInstance().currentService() != null) {
                    json.put("sessionName", AudioServiceLocator.getInstance().currentService().displayName());
                }
                // The user ids are added only when AccountService has a BaseUserInfo registered.
                BaseUserInfo baseUserInfo = AccountService.getInstance().findService(BaseUserInfo.class);
                if (baseUserInfo != null) {
                    json.put("accId", baseUserInfo.accId);
                    json.put("unionId", baseUserInfo.yppNo);
                }
                if (!TextUtils.isEmpty(getFilesPath())) {
                    json.put("path", getFilesPath());
                }
            } catch (Throwable e) {
            }
            return json;
        }

        @Override
        public String getActivityStack() {
            try {
                StringBuilder builder = new StringBuilder();
                // Yields one activity class name per line and skips null entries. An empty list or
                // any throwable gives an empty string.
                List<Activity> activites = AppLifecycleManager.getInstance().getActivities();
                if (CollectionUtils.isEmpty(activites)) {
                    return "";
                }
                for (int i = 0; i < activites.size(); i++) {
                    Activity activity = activites.get(i);
                    if (activity != null) {
                        builder.append(activity.getClass().getName());
                        builder.append("\n");
                    }
                }
                return builder.toString();
            } catch (Throwable throwable) {
                return "";
            }
        }

        @Override
        public String resolvePath() {
            // The first call picks "<appKey>_debug" when EnvironmentService.getInstance().isDebug() is true,
            // otherwise the plain app key. Later calls reuse the stored value.
            if(TextUtils.isEmpty(getPagePath())){
                if(EnvironmentService.getInstance().isDebug()){
                    setPagePath(DeviceUtils.getAppKey() + "_debug");
                }
            }

            // Also covers the non-debug case. If getAppKey returns an empty value, nothing is
            // cached and the lookup repeats on the next call.
            if(TextUtils.isEmpty(getPagePath())){
                setPagePath(DeviceUtils.getAppKey());
            }
            return getPagePath();
        }

        @Override
        public String getPrefixedId() {
            return getPrefixedName();
        }

        public final void putMemoryInfo(JSONObject jsonObject) {
            try {
                // free is the heap the runtime may still claim, extend is one twentieth of the
                // maximum, and actual subtracts that reserve from free. With max 512 MB and total
                // 200 MB, free is 312 MB, extend is 25.6 MB and actual is 286.4 MB. actual goes
                // negative once total exceeds 95% of max.
                long free = Runtime.getRuntime().maxMemory() - Runtime.getRuntime().totalMemory();
                long extend = Runtime.getRuntime().maxMemory() / 20;
                long actual = free - extend;
                jsonObject.put("memoryRuntime", formatMemory(actual));
                jsonObject.put("memoryMax", formatMemory(Runtime.getRuntime().maxMemory()));
                jsonObject.put("memoryExtend", formatMemory(extend));
                jsonObject.put("memoryTotal", formatMemory(Runtime.getRuntime().totalMemory()));
                jsonObject.put("memoryFree", formatMemory(Runtime.getRuntime().freeMemory()));
            } catch (Throwable e) {
            }
        }

        /**
         * Used as the prefixed id: the literal prefix followed by DeviceUtils.getAppVersion().
         */
        public final String getPrefixedName() {
            return "penta" + DeviceUtils.getAppVersion();
        }

        /**
         * Shows the size in megabytes as a float, then the raw byte count, so 1048576 becomes
         * "1.0MB ,1048576B".
         */
        public final String formatMemory(long bytes) {
            return (bytes * 1F / (1024F * 1024F)) + "MB ," + bytes + "B";
        }

    }
}
