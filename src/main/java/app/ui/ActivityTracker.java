/*
 * Keeps one shared tracker that records the application and the most recently resumed activity.
 * init stores the application in a static field and registers lifecycle callbacks; later calls
 * return early because sApplication is already set. Of the callbacks, only the resume one does
 * anything: it replaces topActivityRef with a weak reference to the resumed activity.
 * getTopActivity reads that reference back.
 */
package app.ui;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.bx.calmelor.trace.core.AppMethodBeat;

import java.lang.ref.WeakReference;

public final class ActivityTracker {

    /**
     * Set only by init; being volatile, getApplication sees the value on other threads without
     * taking the lock.
     */
    public static volatile Application sApplication;

    // Most recently resumed activity, held weakly so it can still be collected.
    public WeakReference<Activity> topActivityRef;

    /**
     * Returns null until init has run.
     */
    public static Application getApplication() {
        return ActivityTracker.sApplication;
    }

    /**
     * The JVM runs this static block once, on first use of the holder class, so INSTANCE is
     * created lazily and thread-safely without explicit locking.
     */
    public static class SingletonHolder {
        public static ActivityTracker INSTANCE;

        static {
            AppMethodBeat.i(1603);
            INSTANCE = new ActivityTracker();
            AppMethodBeat.o(1603);
        }

        public static ActivityTracker getInstance() {
            return INSTANCE;
        }
    }

    public static ActivityTracker getInstance() {
        AppMethodBeat.i(1608);
        ActivityTracker tracker = SingletonHolder.getInstance();
        AppMethodBeat.o(1608);
        return tracker;
    }

    public ActivityTracker() {
    }

    public Activity getTopActivity() {
        AppMethodBeat.i(1606);
        WeakReference<Activity> ref = topActivityRef;
        // Null both before any activity has resumed and after the referenced activity has been
        // garbage-collected.
        Activity topActivity = ref == null ? null : ref.get();
        AppMethodBeat.o(1606);
        return topActivity;
    }

    /**
     * Synchronized together with the null check so that two concurrent first calls register the
     * callbacks only once.
     */
    public synchronized void init(Context context) {
        AppMethodBeat.i(1605);
        if (sApplication != null) {
            // The early return still calls AppMethodBeat.o with the same id, keeping the i/o pair
            // balanced.
            AppMethodBeat.o(1605);
            return;
        }

        // Keeps the application context rather than the passed context, so a passed activity is
        // not retained.
        sApplication = (Application) context.getApplicationContext();
        registerLifecycle();
        AppMethodBeat.o(1605);
    }

    /**
     * Requires sApplication to be set, as init does first; each further direct call registers
     * another callbacks object.
     */
    public final void registerLifecycle() {
        AppMethodBeat.i(1607);
        sApplication.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

            }

            @Override
            public void onActivityStarted(Activity activity) {

            }

            @Override
            public void onActivityResumed(Activity activity) {
                AppMethodBeat.i(1592);
                // Clears the previous reference, so code still holding the old WeakReference
                // object gets null instead of the earlier activity.
                if (null != topActivityRef) {
                    topActivityRef.clear();
                }
                topActivityRef = new WeakReference<>(activity);
                AppMethodBeat.o(1592);
            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }
        });
        AppMethodBeat.o(1607);
    }
}
