/*
 * Detects when the whole app goes to the background and comes back by counting started minus
 * stopped activities across the Application. The stop that brings the count to zero records the
 * stop time and the foreground span; the next start reports both the previous span and the time
 * spent away as a StayDurationEvent, and refreshes the session id when the time away exceeded the
 * configured timeout. The state lives in plain instance fields that only the registered lifecycle
 * callback updates.
 */
package app.analytics3;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.bx.calmelor.trace.core.AppMethodBeat;

import app.analytics2.AnalyticDecorator;
import settings.AnalyticConfig;

import java.util.Date;

/**
 * 统计应用进入后台或回到前台事件
 *
 */
public class AppVisibilityTracker {
    public Application application;
    public int activityCount = 0; // 统计Activity数量
    /**
     * Zero means no background period is pending; set when the count drops to zero and reset on
     * the next start.
     */
    public long lastStopTime = 0;
    /**
     * Milliseconds from sessionStartTime to the last time the count reached zero.
     */
    public long lastSessionDuration = 0;
    public long sessionStartTime = 0;
    public static volatile AppVisibilityTracker instance;

    public AppVisibilityTracker(Application application) {
        this.application = application;
    }

    /**
     * Once an instance exists, later calls return it and ignore their argument.
     */
    public static AppVisibilityTracker getInstance(Application application) {
        AppMethodBeat.i(9263);
        if (instance == null) {
            synchronized (AppVisibilityTracker.class){
                instance = new AppVisibilityTracker(application);
            }
        }
        AppMethodBeat.o(9263);
        return instance;
    }

    /**
     * Each call registers another callback, so calling it twice would count every start and stop
     * twice; YppAnalytic.initAnalytics calls it only on its first successful run. A null
     * application registers nothing.
     */
    public void registerLifecycleCallbacks() {
        AppMethodBeat.i(9264);
        if (application == null) {
            AppMethodBeat.o(9264);
            return;
        }

        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

            }

            @Override
            public void onActivityStarted(Activity activity) {
                AppMethodBeat.i(9261);
                activityCount++;
                // Set only on the first start of a foreground period, so the session length counts
                // from when the app came to the foreground.
                if (activityCount == 1) {
                    sessionStartTime = new Date().getTime();// 开启session的起始时间
                }
                // Moving between activities of the app normally starts the new one before the old
                // one stops, so the count stays above zero and lastStopTime stays 0; only a return
                // from the background reaches this branch.
                if (lastStopTime != 0) {// 有上次session结束时间时
                    // 重新开启的session，更新session_Id
                    long stayDuration = Math.abs(new Date().getTime() - lastStopTime);
                    reportSession(lastSessionDuration, stayDuration);
                    // The timeout is compared in seconds: stayDuration is divided by
                    // millisPerSecond before the check against sessionTimeout.
                    if ((stayDuration / AnalyticConfig.millisPerSecond) > AnalyticConfig.sessionTimeout) {
                        // 重新获取session_id
                        AnalyticDecorator.getInstance().refreshSessionId();
                    }
                }
                // Cleared on every start so the report and refresh happen once per background
                // period.
                lastStopTime = 0;
                AppMethodBeat.o(9261);
            }

            @Override
            public void onActivityResumed(Activity activity) {

            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {
                AppMethodBeat.i(9262);
                activityCount--;
                // Clamped so a stop without a counted start, such as for an activity started
                // before registration, cannot drive the count negative.
                if (activityCount < 0) {
                    activityCount = 0;
                }
                if (activityCount == 0) {// 当所有activity都退出时，为session时长
                    lastStopTime = new Date().getTime();
                    lastSessionDuration = Math.abs(lastStopTime - sessionStartTime);
                }
                AppMethodBeat.o(9262);
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }
        });
        AppMethodBeat.o(9264);
    }

    public final void reportSession(long sessionDuration, long stayStartDuration) {
        AppMethodBeat.i(9265);
        AnalyticEvent event = new StayDurationEvent(sessionDuration, stayStartDuration);
        // Goes through trackEvent, so the report is dropped if analytics is not initialized or
        // tracking is stopped.
        AnalyticProvider.getInstance().trackEvent(event.getParams());
        AppMethodBeat.o(9265);
    }

}
