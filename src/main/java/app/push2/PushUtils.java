package app.push2;

import android.app.ActivityManager;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bx.calmelor.trace.core.AppMethodBeat;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.analytics.AnalyticsHelper;
import app.log.Logger2;
import app.util6.BundleUtils;

public class PushUtils {
    /**
     * 如果进程没起,先起动一个,再处理push业务
     *
     * @param pScheme 页面跳转信息
     */
    public static void handlePush(final Context context, String pScheme) {
        AppMethodBeat.i(22996);
        try {
            boolean isRunning = false;

            // getRunningTasks is capped at 10 entries; since Android 5.0 it returns only the
            // caller's own tasks, which is all this check looks at.
            final ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            // 获取运行程序的activity
            final List<ActivityManager.RunningTaskInfo> list = activityManager.getRunningTasks(10);

            // The app counts as running when any of its tasks has a base activity. A null or empty
            // list leaves isRunning false.
            if (list != null && list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    if (isRunning) {
                        break;
                    } else {
                        if (list.get(i).baseActivity != null) {
                            isRunning = true;
                        }
                    }
                }
            }
            // A null or empty scheme does nothing at all: no home page, no navigation and no
            // tracking.
            if (!TextUtils.isEmpty(pScheme)) {
                if (!isRunning) {// 如果没起动,先起动主页
                    ARouter.getInstance().build("/main/entry").greenChannel().navigation(context);
                }
                String scheme = pScheme;
                if (!pScheme.contains("penta://") && !pScheme.contains("partnerapp://")
                        && !pScheme.contains("sampleapp://")) {
                    scheme = "penta://" + pScheme;
                }
                // 启动目标页面
                ARouter.getInstance().build(Uri.parse(scheme)).navigation(context);
                // utm埋点
                trackPentaScheme(scheme);
            }
        } catch (Exception e) {
            // Any exception, including a failed navigation, is logged and swallowed, so
            // trackPentaScheme is skipped when navigation throws.
            Logger2.e("JPushUtil", "handlePush:" + e);
        }
        AppMethodBeat.o(22996);
    }

    public static void trackPentaScheme(String scheme) {
        AppMethodBeat.i(22997);
        // This early return has to close the AppMethodBeat pair itself, as the end of the method
        // does.
        if (TextUtils.isEmpty(scheme)) {
            AppMethodBeat.o(22997);
            return;
        }
        if (scheme.startsWith("penta:")) {
            Bundle bundle = BundleUtils.parseSchemeQuery(scheme);
            Map<String, String> map = new HashMap<>();
            if (bundle != null) {
                String utm_medium = bundle.getString("utm_medium");
                if (!TextUtils.isEmpty(utm_medium)) {
                    map.put("utm_medium", utm_medium);
                }
                String utm_source = bundle.getString("utm_source");
                if (!TextUtils.isEmpty(utm_source)) {
                    map.put("utm_source", utm_source);
                } else {
                    map.put("utm_source", "11");// utm_source 为空时使用默认值
                }
                String utm_name = bundle.getString("utm_name");
                if (!TextUtils.isEmpty(utm_name)) {
                    map.put("utm_name", utm_name);
                }
            } else {
                map.put("utm_source", "11");// utm_source 为空时使用默认值
            }
            // utm_scheme always carries the full scheme, so the event has it even when the query
            // gave nothing.
            map.put("utm_scheme", scheme);
            AnalyticsHelper.trackEvent("PageId-388AA2AH", "ElementId-786232DA", map);
        }
        AppMethodBeat.o(22997);
    }


}
