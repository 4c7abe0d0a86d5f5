package lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import app.floatwindow.FloatWindowManager;

/**
 * While debugging is on, moves the debug float window to each activity that comes to the front
 * and takes it off the activity that leaves.
 */
public class DebugLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

    public static final DebugLifecycleCallbacks instance = new DebugLifecycleCallbacks();

    public static DebugLifecycleCallbacks getInstance() {
        return instance;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        FloatWindowManager.getInstance().attach(activity).attachToActivity(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        FloatWindowManager.getInstance().detach(activity);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
