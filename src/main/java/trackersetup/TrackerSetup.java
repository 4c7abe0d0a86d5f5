package trackersetup;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import analytic.tracker.AnalyticTracker;
import analytics.event.AppInfoParams;
import app.tracker.AutoTrackerHelper;
import tracker.Tracker;

/**
 * Starts page tracking: module prefixes for page names, the analytics uploader, and the activity
 * lifecycle hooks that register, view and leave activity pages (fragments report through
 * AutoTrackerHelper).
 */
public class TrackerSetup {

    public static void init(Application application, AppInfoParams appInfoParams) {
        AutoTrackerHelper.registerAllModules();
        AnalyticTracker.init(application, appInfoParams);
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                Tracker.getInstance().registerPage(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                Tracker.getInstance().trackPageView(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
                Tracker.getInstance().updateReferPage(activity);
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                Tracker.getInstance().unregisterPage(activity);
            }
        });
    }
}
